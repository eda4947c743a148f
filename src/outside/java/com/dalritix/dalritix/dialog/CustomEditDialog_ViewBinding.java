/*
 * Binds a CustomEditDialog's title, edit field, warning row and warning text, and wires its left
 * and right text buttons to clickLeftButton and clickRightButton. The private view fields exist
 * only so unbind can later detach those two listeners. unbind may run once; a second call throws.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CustomEditDialog_ViewBinding implements Unbinder {
  private CustomEditDialog target;

  private View view2131298412;

  private View view2131298591;

  @UiThread
  public CustomEditDialog_ViewBinding(CustomEditDialog target) {
    // Uses the dialog window's decor view as the search root, which requires the window to exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomEditDialog_ViewBinding(final CustomEditDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_edit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'et_edit'", EditText.class);
    // li_warning is requested as a LinearLayout, so the layout must use that type for this id or
    // binding fails.
    target.li_warning = Utils.findRequiredViewAsType(source, R.id.li_warning, "field 'li_warning'", LinearLayout.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tv_left_btn' and method 'clickLeftButton'");
    target.tv_left_btn = Utils.castView(view, R.id.tv_left_btn, "field 'tv_left_btn'", TextView.class);
    view2131298412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The button methods take no arguments, unlike listeners that forward the clicked view;
        // each button has its own method instead.
        target.clickLeftButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'clickRightButton'");
    target.tv_right_btn = Utils.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'", TextView.class);
    view2131298591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomEditDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_edit = null;
    target.li_warning = null;
    target.tv_warning = null;
    target.tv_left_btn = null;
    target.tv_right_btn = null;

    // Listeners are cleared through the saved views, because the target's button fields were
    // nulled just above.
    view2131298412.setOnClickListener(null);
    view2131298412 = null;
    view2131298591.setOnClickListener(null);
    view2131298591 = null;
  }
}
