/*
 * Gives typed access to the CommonWebView in the screen_geniet_community layout through the
 * data-binding framework. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout, and every bind overload ends in ViewDataBinding.bind. The shorter overloads supply
 * DataBindingUtil's default component. The class is abstract, so the framework supplies the
 * instance that is returned.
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

public abstract class ScreenGenietCommunityBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvGenietCommunity;

  /**
   * Hands the component, root and local-field count to ViewDataBinding, then keeps the web view
   * for the life of the binding.
   */
  protected ScreenGenietCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView wvGenietCommunity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvGenietCommunity = wvGenietCommunity;
  }

  @NonNull
  public static ScreenGenietCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenGenietCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The framework inflates screen_geniet_community under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<ScreenGenietCommunityBinding>inflateInternal(inflater, R.layout.screen_geniet_community, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenGenietCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenGenietCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and its root gets no parent layout
    // parameters.
    return ViewDataBinding.<ScreenGenietCommunityBinding>inflateInternal(inflater, R.layout.screen_geniet_community, null, false, component);
  }

  @NonNull
  public static ScreenGenietCommunityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenGenietCommunityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the framework's general ViewDataBinding result to this type.
    return (ScreenGenietCommunityBinding)bind(component, view, R.layout.screen_geniet_community);
  }
}
