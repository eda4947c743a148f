/*
 * Abstract data-binding type for the bottom_sheet_fairy_guide layout. It holds the sheet's button,
 * guidelines, images, list and texts as final fields. One field is itself a
 * ListitemFairyCashbackSimpleInfoSkeletonBinding for an included layout rather than a plain view.
 * The inflate and bind overloads follow the usual pattern: the component-less forms pass
 * DataBindingUtil's default component to forms that inflate or bind by this layout id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class BottomSheetFairyGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImageView ivBottomGradient;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final ImageView ivFairyAlarm;

  /**
   * This field is a whole nested binding, not a View. The concrete subclass runs its bindings,
   * invalidation and lifecycle owner together with its own.
   */
  @NonNull
  public final ListitemFairyCashbackSimpleInfoSkeletonBinding layoutCashbackSkeleton;

  @NonNull
  public final RecyclerView rvProgramList;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvSelectGuide;

  @NonNull
  public final View viewHomeIndicator;

  /**
   * Parameters follow field order, and the subclass must cast its bindings-array slots in exactly
   * this order. For example, glEnd comes before glStart.
   */
  protected BottomSheetFairyGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, Guideline glEnd, Guideline glStart,
      ImageView ivBottomGradient, ImageView ivCloseBtn, ImageView ivFairyAlarm,
      ListitemFairyCashbackSimpleInfoSkeletonBinding layoutCashbackSkeleton,
      RecyclerView rvProgramList, TextView tvGuideTitle, TextView tvSelectGuide,
      View viewHomeIndicator) {
    // The local field count is 1 in the concrete subclass because the nested skeleton binding is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivBottomGradient = ivBottomGradient;
    this.ivCloseBtn = ivCloseBtn;
    this.ivFairyAlarm = ivFairyAlarm;
    this.layoutCashbackSkeleton = layoutCashbackSkeleton;
    this.rvProgramList = rvProgramList;
    this.tvGuideTitle = tvGuideTitle;
    this.tvSelectGuide = tvSelectGuide;
    this.viewHomeIndicator = viewHomeIndicator;
  }

  @NonNull
  public static BottomSheetFairyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetFairyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which concrete binding class is built for the inflated view.
    return ViewDataBinding.<com.dalritix.dalritix.databinding.BottomSheetFairyGuideBinding>inflateInternal(inflater, R.layout.bottom_sheet_fairy_guide, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetFairyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetFairyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root together with false means the view is neither attached nor given parent layout
    // params.
    return ViewDataBinding.<com.dalritix.dalritix.databinding.BottomSheetFairyGuideBinding>inflateInternal(inflater, R.layout.bottom_sheet_fairy_guide, null, false, component);
  }

  public static BottomSheetFairyGuideBinding bind(@NonNull View view) {
    // Builds a binding for a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetFairyGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of bottom_sheet_fairy_guide, because the lookup is by that layout
    // id.
    return (BottomSheetFairyGuideBinding)bind(component, view, R.layout.bottom_sheet_fairy_guide);
  }
}
