/*
 * Declares the typed handle for the cashback history screen: final references to its app bar, an
 * outer and an inner ConstraintLayout, three included section bindings and a pull-to-refresh view.
 * A concrete subclass fills all seven fields in one constructor call. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or the base bind for the
 * activity_fairy_history layout, and the shorter forms supply DataBindingUtil's default component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.dalritix.R;

public abstract class ActivityFairyHistoryBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final LayoutFairyCashbackHistoryCashInfoBinding layoutHistoryCashInfo;

  @NonNull
  public final LayoutFairyCashbackHistoryDetailBinding layoutHistoryDetail;

  @NonNull
  public final LayoutFairyCashbackHistoryNoticeBinding layoutHistoryNotice;

  @NonNull
  public final SwipeRefreshLayout spfPullRefresh;

  /**
   * _localFieldCount tells the base class how many child bindings or observables to track; the
   * subclass passes 4, one for the app bar and one for each section.
   */
  protected ActivityFairyHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ConstraintLayout clContainer, ConstraintLayout clParent,
      LayoutFairyCashbackHistoryCashInfoBinding layoutHistoryCashInfo,
      LayoutFairyCashbackHistoryDetailBinding layoutHistoryDetail,
      LayoutFairyCashbackHistoryNoticeBinding layoutHistoryNotice,
      SwipeRefreshLayout spfPullRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clContainer = clContainer;
    this.clParent = clParent;
    this.layoutHistoryCashInfo = layoutHistoryCashInfo;
    this.layoutHistoryDetail = layoutHistoryDetail;
    this.layoutHistoryNotice = layoutHistoryNotice;
    this.spfPullRefresh = spfPullRefresh;
  }

  @NonNull
  public static ActivityFairyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one; the overload it calls is
    // deprecated.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFairyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through, so the inflated layout is added under
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivityFairyHistoryBinding>inflateInternal(inflater, R.layout.activity_fairy_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFairyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, ending in the two-argument path below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFairyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view with no layout params from a
    // parent.
    return ViewDataBinding.<ActivityFairyHistoryBinding>inflateInternal(inflater, R.layout.activity_fairy_history, null, false, component);
  }

  public static ActivityFairyHistoryBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from this layout instead of creating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFairyHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding class registered for activity_fairy_history; the cast
    // holds only if view came from that layout.
    return (ActivityFairyHistoryBinding)bind(component, view, R.layout.activity_fairy_history);
  }
}
