/*
 * Provides the data-binding handle for the activity_quiz_coupon_detail layout and exposes its
 * CommonWebView as one final field. The four-argument inflate calls
 * ViewDataBinding.inflateInternal with this layout's id. The two-argument inflate does the same
 * with no parent and no attachment. The parameterless-component forms only supply
 * DataBindingUtil.getDefaultComponent(). bind casts the library's bind result for the same layout
 * id.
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

public abstract class ActivityQuizCouponDetailBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvQuizCoupon;

  /**
   * Stores the web view passed in by the caller; the remaining arguments go unchanged to the
   * ViewDataBinding constructor.
   */
  protected ActivityQuizCouponDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonWebView wvQuizCoupon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvQuizCoupon = wvQuizCoupon;
  }

  @NonNull
  public static ActivityQuizCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuizCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQuizCouponDetailBinding>inflateInternal(inflater, R.layout.activity_quiz_coupon_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuizCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuizCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the root is returned unattached and without parent layout params.
    return ViewDataBinding.<ActivityQuizCouponDetailBinding>inflateInternal(inflater, R.layout.activity_quiz_coupon_detail, null, false, component);
  }

  public static ActivityQuizCouponDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuizCouponDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning a binding built for activity_quiz_coupon_detail,
    // since that is the layout id passed.
    return (ActivityQuizCouponDetailBinding)bind(component, view, R.layout.activity_quiz_coupon_detail);
  }
}
