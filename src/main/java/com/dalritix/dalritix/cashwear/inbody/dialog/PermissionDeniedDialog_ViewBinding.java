/*
 * Wires the permission-denied dialog's close control to the dialog's no-argument onClick through
 * ButterKnife, and undoes that wiring in unbind. Binding happens in the constructor, and unbind
 * may run only once per binding; a second call throws.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class PermissionDeniedDialog_ViewBinding implements Unbinder {
  private PermissionDeniedDialog target;

  /**
   * Kept only so unbind can detach the listener from the close view.
   */
  private View tvDialogCloseView;

  public PermissionDeniedDialog_ViewBinding(PermissionDeniedDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content view must
    // already be set or the required-view lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionDeniedDialog_ViewBinding(final PermissionDeniedDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_close, "method 'onClick'");
    tvDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionDeniedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener drops the anonymous listener's reference to the dialog.
    tvDialogCloseView.setOnClickListener(null);
    tvDialogCloseView = null;
  }
}
