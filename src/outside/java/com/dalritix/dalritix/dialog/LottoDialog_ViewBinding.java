/*
 * Binds a LottoDialog's scratch image, its cover Group and a ProgressBar, looking them up in the
 * dialog window's decor view by default. Nothing here sets a click listener, so no view references
 * are kept besides the target. unbind nulls the three fields and marks the binder as used, and a
 * second call throws.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.cooltechworks.views.ScratchImageView;

public class LottoDialog_ViewBinding implements Unbinder {
  private LottoDialog target;

  @UiThread
  public LottoDialog_ViewBinding(LottoDialog target) {
    // The dialog's window must already exist, because getDecorView is called on it here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LottoDialog_ViewBinding(LottoDialog target, View source) {
    this.target = target;

    target.siv_sctrach = Utils.findRequiredViewAsType(source, R.id.siv_sctrach, "field 'siv_sctrach'", ScratchImageView.class);
    // A ConstraintLayout Group controls the visibility of several views at once; it is bound like
    // any other view.
    target.g_scratch_cover = Utils.findRequiredViewAsType(source, R.id.g_scratch_cover, "field 'g_scratch_cover'", Group.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LottoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call finds it null and throws.
    this.target = null;

    target.siv_sctrach = null;
    target.g_scratch_cover = null;
    target.progress = null;
  }
}
