/*
 * Provides the typed holder for the listitem_main_home_bottom_ad layout on top of ViewDataBinding.
 * The layout's three id'd child views are exposed as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that one layout id, and every bind overload ends in
 * ViewDataBinding.bind. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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
import com.dalritix.dalritix.util.mediationad.MediationBannerView;

/**
 * Each view field is final and set once in the constructor, so a binding keeps pointing at the
 * views of the one tree it was built from.
 */
public abstract class ListitemMainHomeBottomAdBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lavBannerSkeleton;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final View vAdLine;

  /**
   * Receives views the subclass has already located; _localFieldCount goes straight to
   * ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected ListitemMainHomeBottomAdBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView lavBannerSkeleton, MediationBannerView mbv, View vAdLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lavBannerSkeleton = lavBannerSkeleton;
    this.mbv = mbv;
    this.vAdLine = vAdLine;
  }

  @NonNull
  public static ListitemMainHomeBottomAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeBottomAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainHomeBottomAdBinding>inflateInternal(inflater, R.layout.listitem_main_home_bottom_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMainHomeBottomAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeBottomAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false gives a detached root whose layout parameters come from no
    // parent.
    return ViewDataBinding.<ListitemMainHomeBottomAdBinding>inflateInternal(inflater, R.layout.listitem_main_home_bottom_ad, null, false, component);
  }

  public static ListitemMainHomeBottomAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMainHomeBottomAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id through the base class and narrows the result to
    // this type.
    return (ListitemMainHomeBottomAdBinding)bind(component, view, R.layout.listitem_main_home_bottom_ad);
  }
}
