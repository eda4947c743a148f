/*
 * Connects DrawerSearchZumFragment to its inflated layout. The constructor looks up each required
 * view, stores the three field views on the fragment and routes clicks from four views to its
 * onClick; unbind reverses all of this. A lookup fails with the quoted description if its id is
 * absent from the source hierarchy. The private View fields keep every clickable view, so unbind
 * can detach its listener even where the fragment has no field for that view.
 */
package com.dalritix.dalritix.view.lockscreen.news.searchzum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class DrawerSearchZumFragment_ViewBinding implements Unbinder {
  private DrawerSearchZumFragment target;

  private View view2131297292;

  private View view2131297066;

  private View view2131297293;

  private View view2131297065;

  public DrawerSearchZumFragment_ViewBinding(final DrawerSearchZumFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_raffle_winner, "field 'li_raffle_winner' and method 'onClick'");
    target.li_raffle_winner = Utils.castView(view, R.id.li_raffle_winner, "field 'li_raffle_winner'", LinearLayout.class);
    view2131297292 = view;
    // DebouncingOnClickListener filters rapid repeated clicks. doClick then forwards the clicked
    // view, whose id the fragment's onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_raffle_previous = Utils.findRequiredViewAsType(source, R.id.tv_raffle_previous, "field 'tv_raffle_previous'", TextView.class);
    target.tv_raffle_next = Utils.findRequiredViewAsType(source, R.id.tv_raffle_next, "field 'tv_raffle_next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_zum_icon, "method 'onClick'");
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_qr, "method 'onClick'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_search_layout, "method 'onClick'");
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrawerSearchZumFragment target = this.target;
    // A second unbind throws, because target is cleared before the fragment's fields and listeners
    // are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_raffle_winner = null;
    target.tv_raffle_previous = null;
    target.tv_raffle_next = null;

    // Listeners are set to null so the views stop holding the fragment through the anonymous
    // listener classes.
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
  }
}
