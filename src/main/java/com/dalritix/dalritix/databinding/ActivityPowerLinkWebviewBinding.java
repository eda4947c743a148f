/*
 * Provides the data-binding handle for the activity_power_link_webview layout and exposes its
 * CommonWebView as a single final field. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Both bind overloads cast the result of the
 * library's bind for the same id. The non-deprecated forms only add
 * DataBindingUtil.getDefaultComponent() as the component. The class is abstract, so callers get
 * instances from these static factories, not from new.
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

public abstract class ActivityPowerLinkWebviewBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView powerLinkWebView;

  /**
   * Takes the web view already resolved by the caller and keeps it for the binding's lifetime; the
   * first three arguments pass unchanged to ViewDataBinding.
   */
  protected ActivityPowerLinkWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonWebView powerLinkWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.powerLinkWebView = powerLinkWebView;
  }

  @NonNull
  public static ActivityPowerLinkWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPowerLinkWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPowerLinkWebviewBinding>inflateInternal(inflater, R.layout.activity_power_link_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPowerLinkWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPowerLinkWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root has no parent layout params and stays
    // detached until the caller adds it somewhere.
    return ViewDataBinding.<ActivityPowerLinkWebviewBinding>inflateInternal(inflater, R.layout.activity_power_link_webview, null, false, component);
  }

  public static ActivityPowerLinkWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPowerLinkWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPowerLinkWebviewBinding)bind(component, view, R.layout.activity_power_link_webview);
  }
}
