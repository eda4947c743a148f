/*
 * Connects CouponFragment's fields to views in its inflated layout: the coupon list with its
 * loading, refresh and empty-state views, a winner area, and a button whose taps are forwarded to
 * the fragment's onClick through a debouncing listener. unbind clears every field and the
 * listener, and may run only once.
 */
package com.dalritix.dalritix.view.main.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  private View raffleBtnView;

  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids, or holding a view of another
    // type, fails here with the quoted field description.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rv_my_coupon_list = Utils.findRequiredViewAsType(source, R.id.rv_my_coupon_list, "field 'rv_my_coupon_list'", RecyclerView.class);
    target.spf_pull_refresh = Utils.findRequiredViewAsType(source, R.id.spf_pull_refresh, "field 'spf_pull_refresh'", SwipeRefreshLayout.class);
    target.li_coupon_empty = Utils.findRequiredViewAsType(source, R.id.li_coupon_empty, "field 'li_coupon_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_raffle_btn, "field 'tv_go_raffle_btn' and method 'onClick'");
    target.tv_go_raffle_btn = Utils.castView(view, R.id.tv_go_raffle_btn, "field 'tv_go_raffle_btn'", TextView.class);
    // Kept after binding so unbind can detach the listener once the field is cleared.
    raffleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is looked up without a type, so no type check is applied to it.
    target.rl_winner_bg = Utils.findRequiredView(source, R.id.rl_winner_bg, "field 'rl_winner_bg'");
    target.iv_winner_img = Utils.findRequiredViewAsType(source, R.id.iv_winner_img, "field 'iv_winner_img'", ImageView.class);
    target.tv_winner_before_time = Utils.findRequiredViewAsType(source, R.id.tv_winner_before_time, "field 'tv_winner_before_time'", TextView.class);
    target.tv_winner_name = Utils.findRequiredViewAsType(source, R.id.tv_winner_name, "field 'tv_winner_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind throws because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.rv_my_coupon_list = null;
    target.spf_pull_refresh = null;
    target.li_coupon_empty = null;
    target.tv_go_raffle_btn = null;
    target.rl_winner_bg = null;
    target.iv_winner_img = null;
    target.tv_winner_before_time = null;
    target.tv_winner_name = null;

    // Detaching the listener drops its reference to the fragment.
    raffleBtnView.setOnClickListener(null);
    raffleBtnView = null;
  }
}
