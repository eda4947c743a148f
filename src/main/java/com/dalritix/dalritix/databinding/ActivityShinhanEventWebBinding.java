/*
 * Declares the typed handle for a data-binding layout that holds a single web view, plus static
 * helpers that create or attach it. Each inflate and bind overload without a component passes
 * DataBindingUtil's default component. The deprecated overloads hand this layout's id to
 * ViewDataBinding, which returns the instance.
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

public abstract class ActivityShinhanEventWebBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvShinhanEvent;

  /**
   * Protected because only a concrete subclass creates instances; _localFieldCount is passed
   * unchanged to ViewDataBinding.
   */
  protected ActivityShinhanEventWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView wvShinhanEvent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvShinhanEvent = wvShinhanEvent;
  }

  @NonNull
  public static ActivityShinhanEventWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShinhanEventWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflating paths end either here or at the overload below with the same layout id, so
    // they differ only in how they handle the parent and attaching.
    return ViewDataBinding.<ActivityShinhanEventWebBinding>inflateInternal(inflater, R.layout.activity_shinhan_event_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShinhanEventWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShinhanEventWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShinhanEventWebBinding>inflateInternal(inflater, R.layout.activity_shinhan_event_web, null, false, component);
  }

  public static ActivityShinhanEventWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShinhanEventWebBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding, so this cast holds only if the view's layout
    // maps to this binding type.
    return (ActivityShinhanEventWebBinding)bind(component, view, R.layout.activity_shinhan_event_web);
  }
}
