/*
 * Exposes the CommonWebView of the activity_point_history layout and static factories that obtain
 * a binding for that layout. The class is abstract; ViewDataBinding builds the concrete instance
 * from the layout id, and each overload without a component argument forwards with
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityPointHistoryBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvPointHistory;

  /**
   * Receives the web view from the concrete binding; _localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  protected ActivityPointHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView wvPointHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvPointHistory = wvPointHistory;
  }

  @NonNull
  public static ActivityPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case the inflated tree is not attached anywhere.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPointHistoryBinding>inflateInternal(inflater, R.layout.activity_point_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with a null parent and no attachment, so the root has no layout params from a
    // container.
    return ViewDataBinding.<ActivityPointHistoryBinding>inflateInternal(inflater, R.layout.activity_point_history, null, false, component);
  }

  public static ActivityPointHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPointHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_point_history for the returned binding to
    // match it.
    return (ActivityPointHistoryBinding)bind(component, view, R.layout.activity_point_history);
  }
}
