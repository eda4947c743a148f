/*
 * Holds the views of the full transaction history screen: the app bar, the refresh container, the
 * list, a notice text, and nullable error and skeleton included layouts. It declares no bindable
 * variable. Instances come from the inflate methods, which inflate
 * R.layout.activity_fairy_full_history, or from the bind methods, which wrap a view already
 * inflated from that layout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.dalritix.R;

public abstract class ActivityFairyFullHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  /**
   * The error and skeleton bindings can be null, so callers must check them before use.
   */
  @Nullable
  public final LayoutFairyErrorOccuredBinding layoutFairyErrorOccured;

  @Nullable
  public final LayoutFairyCashbackFullHistorySkeletonBinding layoutFullHistorySkeleton;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final SwipeRefreshLayout srlLogRefresh;

  @NonNull
  public final TextView tvInfoOneYearLimit;

  /**
   * Only stores the looked-up views; _localFieldCount is passed through to ViewDataBinding for
   * tracking observed sources.
   */
  protected ActivityFairyFullHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar,
      LayoutFairyErrorOccuredBinding layoutFairyErrorOccured,
      LayoutFairyCashbackFullHistorySkeletonBinding layoutFullHistorySkeleton,
      RecyclerView rvTransactions, SwipeRefreshLayout srlLogRefresh, TextView tvInfoOneYearLimit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.layoutFairyErrorOccured = layoutFairyErrorOccured;
    this.layoutFullHistorySkeleton = layoutFullHistorySkeleton;
    this.rvTransactions = rvTransactions;
    this.srlLogRefresh = srlLogRefresh;
    this.tvInfoOneYearLimit = tvInfoOneYearLimit;
  }

  /**
   * Uses the default binding component and delegates to the four-argument form with the same root
   * and attach flag.
   */
  @NonNull
  public static ActivityFairyFullHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFairyFullHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFairyFullHistoryBinding>inflateInternal(inflater, R.layout.activity_fairy_full_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so placing the root view is left to the caller.
   */
  @NonNull
  public static ActivityFairyFullHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFairyFullHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFairyFullHistoryBinding>inflateInternal(inflater, R.layout.activity_fairy_full_history, null, false, component);
  }

  /**
   * The view must be the root inflated from activity_fairy_full_history, because the component
   * overload casts the result to this type.
   */
  public static ActivityFairyFullHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFairyFullHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFairyFullHistoryBinding)bind(component, view, R.layout.activity_fairy_full_history);
  }
}
