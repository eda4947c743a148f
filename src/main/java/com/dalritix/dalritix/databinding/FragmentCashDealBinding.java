/*
 * Typed data binding for the fragment_cash_deal layout that exposes its loading animation and web
 * view as fields. Each inflate and bind overload ends in the data-binding library's
 * inflateInternal or bind with this layout id. The shorter forms pass DataBindingUtil's default
 * component, and as the class is abstract a concrete subclass does the actual construction.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentCashDealBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final CommonWebView wvCashDeal;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged and sets how many observable slots the
   * binding tracks.
   */
  protected FragmentCashDealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lavLoading, CommonWebView wvCashDeal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lavLoading = lavLoading;
    this.wvCashDeal = wvCashDeal;
  }

  @NonNull
  public static FragmentCashDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot lets the inflated layout take its layout params from the
    // parent and be attached only when asked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_cash_deal, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCashDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCashDealBinding>inflateInternal(inflater, R.layout.fragment_cash_deal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCashDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_cash_deal, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCashDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // params.
    return ViewDataBinding.<FragmentCashDealBinding>inflateInternal(inflater, R.layout.fragment_cash_deal, null, false, component);
  }

  public static FragmentCashDealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentCashDealBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_cash_deal, since the library finds the
    // binding by this layout id.
    return (FragmentCashDealBinding)bind(component, view, R.layout.fragment_cash_deal);
  }
}
