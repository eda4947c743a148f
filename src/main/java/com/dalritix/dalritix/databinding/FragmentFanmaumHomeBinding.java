/*
 * Gives typed data-binding access to the home layout: a nested binding for the included common app
 * bar, a progress bar and a CommonWebView. Inflate overloads reach ViewDataBinding.inflateInternal
 * with the fragment_fanmaum_home layout id, and bind overloads reach the library's bind with that
 * id. FragmentFanmaumHomeBindingImpl fills the fields and implements the rebinding logic.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(); the ones that take a
 * component are marked deprecated.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentFanmaumHomeBinding extends ViewDataBinding {
  /**
   * appBar is a binding object for the included layout, not a view; its views are reached through
   * that binding's own fields.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CommonWebView wbFanmaumHome;

  /**
   * Called by the subclass with the views it pulled from the mapped bindings array, in the order
   * appBar, progressBar, web view.
   */
  protected FragmentFanmaumHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ProgressBar progressBar, CommonWebView wbFanmaumHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.wbFanmaumHome = wbFanmaumHome;
  }

  @NonNull
  public static FragmentFanmaumHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFanmaumHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentFanmaumHomeBinding>inflateInternal(inflater, R.layout.fragment_fanmaum_home, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentFanmaumHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the deprecated two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFanmaumHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching return the root detached.
    return ViewDataBinding.<FragmentFanmaumHomeBinding>inflateInternal(inflater, R.layout.fragment_fanmaum_home, null, false, component);
  }

  public static FragmentFanmaumHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFanmaumHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view's layout maps to another binding type.
    return (FragmentFanmaumHomeBinding)bind(component, view, R.layout.fragment_fanmaum_home);
  }
}
