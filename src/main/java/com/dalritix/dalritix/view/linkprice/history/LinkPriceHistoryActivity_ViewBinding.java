/*
 * Connects LinkPriceHistoryActivity's three view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * unbind may run only once per binding.
 */
package com.dalritix.dalritix.view.linkprice.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.FixViewPager;
import com.google.android.material.tabs.TabLayout;

public class LinkPriceHistoryActivity_ViewBinding implements Unbinder {
  private LinkPriceHistoryActivity target;

  public LinkPriceHistoryActivity_ViewBinding(LinkPriceHistoryActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public LinkPriceHistoryActivity_ViewBinding(LinkPriceHistoryActivity target, View source) {
    // A missing id or wrong type makes findRequiredViewAsType throw.
    this.target = target;

    target.tv_linkprice_user_reward_point = Utils.findRequiredViewAsType(source, R.id.tv_linkprice_user_reward_point, "field 'tv_linkprice_user_reward_point'", TextView.class);
    target.tl_linkprice_tab = Utils.findRequiredViewAsType(source, R.id.tl_linkprice_tab, "field 'tl_linkprice_tab'", TabLayout.class);
    target.vp_linkprice = Utils.findRequiredViewAsType(source, R.id.vp_linkprice, "field 'vp_linkprice'", FixViewPager.class);
  }

  @Override
  public void unbind() {
    LinkPriceHistoryActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_linkprice_user_reward_point = null;
    target.tl_linkprice_tab = null;
    target.vp_linkprice = null;
  }
}
