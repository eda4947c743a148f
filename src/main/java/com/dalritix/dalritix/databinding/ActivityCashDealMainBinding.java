/*
 * Data-binding class for the cash-deal main screen, whose only view field is the CommonWebView
 * wvCashDealMain. Each public factory ends in a ViewDataBinding helper keyed by
 * R.layout.activity_cash_deal_main, and fills in the default component when the caller gives none.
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

public abstract class ActivityCashDealMainBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvCashDealMain;

  /**
   * The web view comes from the concrete binding; the remaining arguments go unchanged to
   * ViewDataBinding.
   */
  protected ActivityCashDealMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView wvCashDealMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvCashDealMain = wvCashDealMain;
  }

  @NonNull
  public static ActivityCashDealMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashDealMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and casts the library's binding
    // to this type through the type argument.
    return ViewDataBinding.<ActivityCashDealMainBinding>inflateInternal(inflater, R.layout.activity_cash_deal_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCashDealMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashDealMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCashDealMainBinding>inflateInternal(inflater, R.layout.activity_cash_deal_main, null, false, component);
  }

  public static ActivityCashDealMainBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_cash_deal_main, and binds it using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCashDealMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding bind helper looks up the binding for this layout ID through
    // DataBindingUtil, and the cast fixes the static type.
    return (ActivityCashDealMainBinding)bind(component, view, R.layout.activity_cash_deal_main);
  }
}
