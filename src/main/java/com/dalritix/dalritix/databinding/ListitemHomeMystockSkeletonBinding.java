/*
 * Data binding base for listitem_home_mystock_skeleton that exposes the skeleton container and a
 * circle placeholder view. Its inflate and bind overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). They then delegate to ViewDataBinding.inflateInternal or
 * the base bind with R.layout.listitem_home_mystock_skeleton, and cast the result to this type.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemHomeMystockSkeletonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMyStockSkeleton;

  @NonNull
  public final View vCircleImg;

  /**
   * Stores the container and circle view after the base constructor keeps the component, the root
   * and the observable field count.
   */
  protected ListitemHomeMystockSkeletonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clMyStockSkeleton, View vCircleImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMyStockSkeleton = clMyStockSkeleton;
    this.vCircleImg = vCircleImg;
  }

  @NonNull
  public static ListitemHomeMystockSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component; with attachToParent true the inflated root is added to
    // parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemHomeMystockSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListitemHomeMystockSkeletonBinding>inflateInternal(inflater, R.layout.listitem_home_mystock_skeleton, parent, attachToParent, component);
  }

  @NonNull
  public static ListitemHomeMystockSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemHomeMystockSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root comes back detached, with no layout params from a
    // parent.
    return ViewDataBinding.<ListitemHomeMystockSkeletonBinding>inflateInternal(inflater, R.layout.listitem_home_mystock_skeleton, null, false, component);
  }

  public static ListitemHomeMystockSkeletonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemHomeMystockSkeletonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the base result is a ViewDataBinding, so it
    // is cast to this type.
    return (ListitemHomeMystockSkeletonBinding)bind(component, view, R.layout.listitem_home_mystock_skeleton);
  }
}
