/*
 * Binds the trainer-intro dialog: a name text view and a profile image view go into its fields. A
 * debounced cancel click goes to onClick with the clicked view. A default coach drawable is loaded
 * from the source view's context. unbind clears the two views and the cancel listener, and may run
 * only once per binding.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TrainerIntroDialog_ViewBinding implements Unbinder {
  private TrainerIntroDialog target;

  private View ivDialogCancelView;

  public TrainerIntroDialog_ViewBinding(TrainerIntroDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TrainerIntroDialog_ViewBinding(final TrainerIntroDialog target, View source) {
    this.target = target;

    View view;
    target.tv_trainer_name = Utils.findRequiredViewAsType(source, R.id.tv_trainer_name, "field 'tv_trainer_name'", TextView.class);
    target.iv_trainer_profile = Utils.findRequiredViewAsType(source, R.id.iv_trainer_profile, "field 'iv_trainer_profile'", ImageView.class);
    // Cancel has no dialog field; only this binding keeps its view, for detaching in unbind.
    view = Utils.findRequiredView(source, R.id.iv_dialog_cancel, "method 'onClick'");
    ivDialogCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    // The drawable is fetched once at bind time and is not cleared by unbind, which resets only
    // the two view fields.
    target.img_coach_default = ContextCompat.getDrawable(context, R.drawable.img_coach_default);
  }

  @Override
  public void unbind() {
    TrainerIntroDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trainer_name = null;
    target.iv_trainer_profile = null;

    ivDialogCancelView.setOnClickListener(null);
    ivDialogCancelView = null;
  }
}
