/*
 * Abstract data binding for the activity_my_quiz_coupon layout that holds one CommonWebView. Every
 * inflate overload ends in inflateInternal with that layout id. bind casts the result of the base
 * class's bind for an already inflated view.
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

public abstract class ActivityMyQuizCouponBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvMyQuizCoupon;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its observed-field
   * tracking from it.
   */
  protected ActivityMyQuizCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView wvMyQuizCoupon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvMyQuizCoupon = wvMyQuizCoupon;
  }

  @NonNull
  public static ActivityMyQuizCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyQuizCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values are passed through unchanged, so the caller's parent
    // supplies the layout params.
    return ViewDataBinding.<ActivityMyQuizCouponBinding>inflateInternal(inflater, R.layout.activity_my_quiz_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyQuizCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyQuizCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root's layout params are not resolved against any
    // container.
    return ViewDataBinding.<ActivityMyQuizCouponBinding>inflateInternal(inflater, R.layout.activity_my_quiz_coupon, null, false, component);
  }

  public static ActivityMyQuizCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyQuizCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was bound to a different layout's binding class.
    return (ActivityMyQuizCouponBinding)bind(component, view, R.layout.activity_my_quiz_coupon);
  }
}
