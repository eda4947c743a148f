/*
 * Declares the data-binding contract for layout_fairy_cashback_history_cash_info: eleven view
 * references from the layout plus a bindable view-model variable, vm. How vm changes reach the
 * views comes from a subclass, which must implement setVm. This class only stores mVm and returns
 * it from getVm. Every inflate and bind overload delegates to ViewDataBinding with this layout id,
 * and the non-deprecated ones supply DataBindingUtil's default component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyHistoryViewModel;

public abstract class LayoutFairyCashbackHistoryCashInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clExpectedCashHelp;

  @NonNull
  public final ConstraintLayout clTotalCashHelp;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImageView ivExpectedCashHelp;

  @NonNull
  public final ImageView ivTotalCashHelp;

  @NonNull
  public final TextView tvExpectedCash;

  @NonNull
  public final TextView tvExpectedCashTitle;

  @NonNull
  public final TextView tvTotalCash;

  @NonNull
  public final TextView tvTotalCashTitle;

  @NonNull
  public final View viewDivider1;

  /**
   * Written by the subclass's setVm and read by getVm and by the subclass when bindings execute.
   * Null is a valid state meaning no view model has been set.
   */
  @Bindable
  protected FairyHistoryViewModel mVm;

  /**
   * _localFieldCount sizes the base class's slots for observable fields the subclass will watch;
   * the subclass passes 1 for its single LiveData.
   */
  protected LayoutFairyCashbackHistoryCashInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clExpectedCashHelp, ConstraintLayout clTotalCashHelp,
      Guideline glEnd, Guideline glStart, ImageView ivExpectedCashHelp, ImageView ivTotalCashHelp,
      TextView tvExpectedCash, TextView tvExpectedCashTitle, TextView tvTotalCash,
      TextView tvTotalCashTitle, View viewDivider1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clExpectedCashHelp = clExpectedCashHelp;
    this.clTotalCashHelp = clTotalCashHelp;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivExpectedCashHelp = ivExpectedCashHelp;
    this.ivTotalCashHelp = ivTotalCashHelp;
    this.tvExpectedCash = tvExpectedCash;
    this.tvExpectedCashTitle = tvExpectedCashTitle;
    this.tvTotalCash = tvTotalCash;
    this.tvTotalCashTitle = tvTotalCashTitle;
    this.viewDivider1 = viewDivider1;
  }

  /**
   * Abstract so the implementing class can record a dirty flag and schedule a rebind in addition
   * to storing the value.
   */
  public abstract void setVm(@Nullable FairyHistoryViewModel vm);

  @Nullable
  public FairyHistoryViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutFairyCashbackHistoryCashInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default binding component held by DataBindingUtil, which is null unless the app has
    // set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFairyCashbackHistoryCashInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCashbackHistoryCashInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflation and binding both happen inside inflateInternal, and attachToRoot is passed
    // straight to the inflater, so there is no separate addView step here.
    return ViewDataBinding.<LayoutFairyCashbackHistoryCashInfoBinding>inflateInternal(
        inflater, R.layout.layout_fairy_cashback_history_cash_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCashbackHistoryCashInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<LayoutFairyCashbackHistoryCashInfoBinding>inflateInternal(
        inflater, R.layout.layout_fairy_cashback_history_cash_info, null, false, component);
  }

  @NonNull
  public static LayoutFairyCashbackHistoryCashInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCashbackHistoryCashInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind produces the binding for this layout id on the given view;
    // the cast is needed because that method returns the base type.
    return (LayoutFairyCashbackHistoryCashInfoBinding)bind(component, view, R.layout.layout_fairy_cashback_history_cash_info);
  }
}
