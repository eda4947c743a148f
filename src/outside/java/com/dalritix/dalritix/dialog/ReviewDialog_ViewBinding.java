/*
 * Attaches ReviewDialog's three clickable fields and routes all their taps to its single onClick.
 * li_go_store_btn is bound as a LinearLayout, and tv_cancel_btn and tv_confirm_btn as TextViews.
 * Each view is found under a root view, cast into its field, kept privately for unbind and given a
 * debouncing listener. unbind clears fields and listeners and can run only once.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class ReviewDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private ReviewDialog target;

  /**
   * These three private View fields exist only so that unbind can remove each listener after the
   * dialog's own fields are nulled.
   */
  private View view2131297269;

  private View view2131298182;

  private View view2131298229;

  public ReviewDialog_ViewBinding(ReviewDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id; the description names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.li_go_store_btn, "field 'li_go_store_btn' and method 'onClick'");
    // castView checks that the found view is a LinearLayout before assigning it.
    target.li_go_store_btn = Utils.castView(view, R.id.li_go_store_btn, "field 'li_go_store_btn'", LinearLayout.class);
    view2131297269 = view;
    // The debouncing listener drops a tap arriving before the previous one is handled, so onClick
    // runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel and confirm buttons follow the same pattern; onClick tells the three apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'tv_cancel_btn' and method 'onClick'");
    target.tv_cancel_btn = Utils.castView(view, R.id.tv_cancel_btn, "field 'tv_cancel_btn'", TextView.class);
    view2131298182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tv_confirm_btn' and method 'onClick'");
    target.tv_confirm_btn = Utils.castView(view, R.id.tv_confirm_btn, "field 'tv_confirm_btn'", TextView.class);
    view2131298229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewDialog target = this.target;
    // A second unbind throws, because target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the dialog's references to these views.
    target.li_go_store_btn = null;
    target.tv_cancel_btn = null;
    target.tv_confirm_btn = null;

    // Clearing each listener drops the anonymous class's reference to target.
    view2131297269.setOnClickListener(null);
    view2131297269 = null;
    view2131298182.setOnClickListener(null);
    view2131298182 = null;
    view2131298229.setOnClickListener(null);
    view2131298229 = null;
  }
}
