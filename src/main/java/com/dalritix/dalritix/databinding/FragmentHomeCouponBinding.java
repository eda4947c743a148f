/*
 * View-binding class for the home coupon layout, rooted in a RelativeLayout with a pull-to-refresh
 * coupon list, an empty-state block with a raffle button, a progress bar and an included
 * winner-list layout. inflate creates the view tree and calls bind. bind resolves the six ids in
 * order and either builds the binding or throws, naming the first id it could not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentHomeCouponBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, typed as the RelativeLayout the layout declares at
   * its root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutWinnerListBinding layoutWinnerList;

  @NonNull
  public final LinearLayout llCouponEmpty;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvMyCouponList;

  @NonNull
  public final SwipeRefreshLayout spfPullRefresh;

  @NonNull
  public final TextView tvGoRaffleBtn;

  private FragmentHomeCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutWinnerListBinding layoutWinnerList,
      @NonNull LinearLayout llCouponEmpty, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvMyCouponList, @NonNull SwipeRefreshLayout spfPullRefresh,
      @NonNull TextView tvGoRaffleBtn) {
    this.rootView = rootView;
    this.layoutWinnerList = layoutWinnerList;
    this.llCouponEmpty = llCouponEmpty;
    this.progress = progress;
    this.rvMyCouponList = rvMyCouponList;
    this.spfPullRefresh = spfPullRefresh;
    this.tvGoRaffleBtn = tvGoRaffleBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the caller places getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root rather than parent;
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_home_coupon, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first lookup that fails breaks out of this block, and the error path below names that
    // id.
    missingId: {
      // The winner-list include is looked up first, so its absence is reported before any other
      // missing view.
      id = R.id.layout_winner_list;
      View layoutWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (layoutWinnerList == null) {
        break missingId;
      }
      // The view is wrapped in LayoutWinnerListBinding; that binding, not the raw view, is kept in
      // layoutWinnerList.
      LayoutWinnerListBinding binding_layoutWinnerList = LayoutWinnerListBinding.bind(layoutWinnerList);

      id = R.id.ll_coupon_empty;
      LinearLayout llCouponEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llCouponEmpty == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_my_coupon_list;
      RecyclerView rvMyCouponList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyCouponList == null) {
        break missingId;
      }

      id = R.id.spf_pull_refresh;
      SwipeRefreshLayout spfPullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (spfPullRefresh == null) {
        break missingId;
      }

      id = R.id.tv_go_raffle_btn;
      TextView tvGoRaffleBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvGoRaffleBtn == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new FragmentHomeCouponBinding((RelativeLayout) rootView, binding_layoutWinnerList,
          llCouponEmpty, progress, rvMyCouponList, spfPullRefresh, tvGoRaffleBtn);
    }
    // For example, if rv_my_coupon_list is missing, id keeps R.id.rv_my_coupon_list, and that id's
    // full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
