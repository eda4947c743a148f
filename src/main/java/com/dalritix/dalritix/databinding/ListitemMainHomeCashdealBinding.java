/*
 * Provides the typed holder for the listitem_main_home_cashdeal layout, built on ViewDataBinding.
 * It exposes four id'd views from that layout: a ConstraintLayout, two LinearLayouts and a
 * ViewPager2. The static inflate overloads all reach ViewDataBinding.inflateInternal with this one
 * layout id, and the bind overloads reach ViewDataBinding.bind. The overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dalritix.dalritix.R;

public abstract class ListitemMainHomeCashdealBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final LinearLayout llCashDealSkeleton;

  @NonNull
  public final LinearLayout llTabIndicator;

  @NonNull
  public final ViewPager2 vpCashDealPopular;

  /**
   * Views arrive already resolved from the subclass; the order of the parameters must match the
   * order in which the subclass casts its bindings array.
   */
  protected ListitemMainHomeCashdealBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clMore, LinearLayout llCashDealSkeleton, LinearLayout llTabIndicator, ViewPager2 vpCashDealPopular) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMore = clMore;
    this.llCashDealSkeleton = llCashDealSkeleton;
    this.llTabIndicator = llTabIndicator;
    this.vpCashDealPopular = vpCashDealPopular;
  }

  @NonNull
  public static ListitemMainHomeCashdealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the new view is added to root or
    // only sized against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeCashdealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainHomeCashdealBinding>inflateInternal(inflater, R.layout.listitem_main_home_cashdeal, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMainHomeCashdealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeCashdealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false leaves the root detached and without parent-derived layout
    // parameters.
    return ViewDataBinding.<ListitemMainHomeCashdealBinding>inflateInternal(inflater, R.layout.listitem_main_home_cashdeal, null, false, component);
  }

  public static ListitemMainHomeCashdealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMainHomeCashdealBinding bind(@NonNull View view, @Nullable Object component) {
    // Base-class bind resolves the binding registered for this layout id; the cast narrows it to
    // this type.
    return (ListitemMainHomeCashdealBinding)bind(component, view, R.layout.listitem_main_home_cashdeal);
  }
}
