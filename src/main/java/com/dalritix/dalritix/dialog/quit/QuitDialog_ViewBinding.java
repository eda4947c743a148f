/*
 * Connects the yes and no buttons in a QuitDialog's window to its onClickYesBtn and onClickNoBtn
 * handlers through debounced click listeners. It keeps each button so that unbind can detach the
 * listener and drop the dialog reference.
 */
package com.dalritix.dalritix.dialog.quit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class QuitDialog_ViewBinding implements Unbinder {
  private QuitDialog target;

  private View view2131298754;

  private View view2131298499;

  /**
   * Searches from the dialog window's decor view, so it must run after the dialog's content is
   * set, or the lookups below fail.
   */
  public QuitDialog_ViewBinding(QuitDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuitDialog_ViewBinding(final QuitDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_yes_btn, "method 'onClickYesBtn'");
    view2131298754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYesBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_btn, "method 'onClickNoBtn'");
    view2131298499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoBtn();
      }
    });
  }

  @Override
  public void unbind() {
    QuitDialog target = this.target;
    // A second unbind fails here instead of calling methods on buttons that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131298754.setOnClickListener(null);
    view2131298754 = null;
    view2131298499.setOnClickListener(null);
    view2131298499 = null;
  }
}
