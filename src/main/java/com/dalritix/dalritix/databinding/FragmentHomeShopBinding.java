/*
 * Declares the abstract data-binding type for the fragment_home_shop layout, exposing a web view
 * and the bindings of two included layouts. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in
 * ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass such as FragmentHomeShopBindingImpl supplies
 * the field values through the protected constructor.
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

public abstract class FragmentHomeShopBinding extends ViewDataBinding {
  /**
   * Holds a binding for an included layout rather than a view; its own fields reach the views
   * inside that include.
   */
  @NonNull
  public final LayoutShopHeaderSearchBinding searchBar;

  @NonNull
  public final LayoutUserProfileBinding userProfile;

  @NonNull
  public final CommonWebView webView;

  /**
   * _localFieldCount is passed straight to the base class, which uses it to size its tracking of
   * observed fields.
   */
  protected FragmentHomeShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutShopHeaderSearchBinding searchBar, LayoutUserProfileBinding userProfile,
      CommonWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBar = searchBar;
    this.userProfile = userProfile;
    this.webView = webView;
  }

  @NonNull
  public static FragmentHomeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks the concrete subclass for this layout id; the type argument only fixes the
    // static return type.
    return ViewDataBinding.<FragmentHomeShopBinding>inflateInternal(inflater, R.layout.fragment_home_shop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeShopBinding>inflateInternal(inflater, R.layout.fragment_home_shop, null, false, component);
  }

  @NonNull
  public static FragmentHomeShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeShopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (FragmentHomeShopBinding)bind(component, view, R.layout.fragment_home_shop);
  }
}
