/*
 * Exposes the single CommonWebView of the activity_pass_auth layout and static factories that
 * obtain a binding for that layout. The inflate and bind methods pass R.layout.activity_pass_auth
 * to ViewDataBinding, which creates the concrete binding; the overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityPassAuthBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvPassAuth;

  /**
   * Called by the concrete binding with the web view it found; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ActivityPassAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView wvPassAuth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvPassAuth = wvPassAuth;
  }

  @NonNull
  public static ActivityPassAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case the inflated tree is not attached anywhere.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPassAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPassAuthBinding>inflateInternal(inflater, R.layout.activity_pass_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPassAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPassAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<ActivityPassAuthBinding>inflateInternal(inflater, R.layout.activity_pass_auth, null, false, component);
  }

  public static ActivityPassAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPassAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_pass_auth layout.
    return (ActivityPassAuthBinding)bind(component, view, R.layout.activity_pass_auth);
  }
}
