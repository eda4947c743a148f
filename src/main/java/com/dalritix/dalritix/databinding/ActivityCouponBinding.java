/*
 * Declares the data-binding holder for activity_coupon: seven public fields, each set once by the
 * protected constructor. Two of them are bindings rather than views: appBar for the included app
 * bar, and winnerList for the roulette winner layout. The static inflate and bind overloads choose
 * a binding component, using DataBindingUtil's default where none is given, and pass the layout id
 * to ViewDataBinding, which returns the concrete instance for that layout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dalritix.dalritix.R;

public abstract class ActivityCouponBinding extends ViewDataBinding {
  /**
   * A binding for the included layout_common_appbar, which the subclass tracks as its observed
   * field.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final LinearLayout llCouponEmpty;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvMyCouponList;

  @NonNull
  public final SwipeRefreshLayout splPullRefresh;

  @NonNull
  public final TextView tvGoRaffleBtn;

  /**
   * The subclass builds this with LayoutRouletteWinnerBinding.bind and does not register it as a
   * contained binding, so it is neither invalidated nor rebound with this one.
   */
  @NonNull
  public final LayoutRouletteWinnerBinding winnerList;

  /**
   * Fields are assigned in parameter order; the views a subclass passes are not checked here.
   */
  protected ActivityCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutCommonAppbarBinding appBar, LinearLayout llCouponEmpty, ProgressBar progress, RecyclerView rvMyCouponList, SwipeRefreshLayout splPullRefresh, TextView tvGoRaffleBtn, LayoutRouletteWinnerBinding winnerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.llCouponEmpty = llCouponEmpty;
    this.progress = progress;
    this.rvMyCouponList = rvMyCouponList;
    this.splPullRefresh = splPullRefresh;
    this.tvGoRaffleBtn = tvGoRaffleBtn;
    this.winnerList = winnerList;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ActivityCouponBinding>inflateInternal(inflater, R.layout.activity_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates detached, with a null parent and false.
    return ViewDataBinding.<ActivityCouponBinding>inflateInternal(inflater, R.layout.activity_coupon, null, false, component);
  }

  public static ActivityCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of activity_coupon, because the base bind chooses
    // the binding class from that layout id.
    return (ActivityCouponBinding)bind(component, view, R.layout.activity_coupon);
  }
}
