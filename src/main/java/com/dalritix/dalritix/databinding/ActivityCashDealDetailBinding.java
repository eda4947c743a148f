/*
 * Data-binding class for the cash-deal detail screen, exposing its single CommonWebView as
 * wvCashDealDetail. The inflate and bind overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which pass
 * R.layout.activity_cash_deal_detail to the ViewDataBinding helpers.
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

public abstract class ActivityCashDealDetailBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvCashDealDetail;

  /**
   * Called by the concrete binding with the web view already found; ViewDataBinding keeps the
   * component, root and local field count.
   */
  protected ActivityCashDealDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView wvCashDealDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvCashDealDetail = wvCashDealDetail;
  }

  @NonNull
  public static ActivityCashDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflater uses root for layout params and, when attachToRoot is true, as the parent the
    // new view is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCashDealDetailBinding>inflateInternal(inflater, R.layout.activity_cash_deal_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCashDealDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached to any view group.
    return ViewDataBinding.<ActivityCashDealDetailBinding>inflateInternal(inflater, R.layout.activity_cash_deal_detail, null, false, component);
  }

  public static ActivityCashDealDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCashDealDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the library binds to the given view for this
    // layout ID.
    return (ActivityCashDealDetailBinding)bind(component, view, R.layout.activity_cash_deal_detail);
  }
}
