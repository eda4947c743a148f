/*
 * Attaches TeamOutDialog's tv_dialog_no and tv_dialog_yes fields and routes taps on both to
 * viewClick. Each view is looked up, cast into its field and kept privately for unbind. Each tap
 * goes through a debouncing listener. unbind clears the fields and listeners and may run once.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TeamOutDialog_ViewBinding implements Unbinder {
  private TeamOutDialog target;

  private View view2131298277;

  private View view2131298280;

  public TeamOutDialog_ViewBinding(TeamOutDialog target) {
    // The decor view serves as the search root; this works only after onCreate has set the layout.
    this(target, target.getWindow().getDecorView());
  }

  public TeamOutDialog_ViewBinding(final TeamOutDialog target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout has no such id; castView then checks the TextView
    // type.
    view = Utils.findRequiredView(source, R.id.tv_dialog_no, "field 'tv_dialog_no' and method 'viewClick'");
    target.tv_dialog_no = Utils.castView(view, R.id.tv_dialog_no, "field 'tv_dialog_no'", TextView.class);
    view2131298277 = view;
    // The debouncing listener drops a second tap that comes before the first is handled, so the
    // positive callback does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_yes, "field 'tv_dialog_yes' and method 'viewClick'");
    target.tv_dialog_yes = Utils.castView(view, R.id.tv_dialog_yes, "field 'tv_dialog_yes'", TextView.class);
    view2131298280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamOutDialog target = this.target;
    // Calling unbind twice throws; clearing target first makes the check reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog_no = null;
    target.tv_dialog_yes = null;

    // Removing the listeners releases the anonymous classes' references to target.
    view2131298277.setOnClickListener(null);
    view2131298277 = null;
    view2131298280.setOnClickListener(null);
    view2131298280 = null;
  }
}
