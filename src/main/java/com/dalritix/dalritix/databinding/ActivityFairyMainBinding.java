/*
 * Declares the binding type for the fairy main layout. It exposes public final references to the
 * layout's views and the included app bar, plus a bindable view model. Its static factories
 * inflate activity_fairy_main, or wrap a view that already exists, through the data binding
 * library. The constructor assigns every view field exactly once. Storing the view model and
 * marking dirty state is left to the subclass's setViewModel.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityFairyMainBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clTotalCash;

  @NonNull
  public final Group groupExpectedCash;

  @NonNull
  public final ImageView ivCashIcon1;

  @NonNull
  public final ImageView ivCashbackOff;

  @NonNull
  public final ImageView ivCashbackOn;

  @NonNull
  public final ImageView ivFairyMore;

  @NonNull
  public final ImageView ivRightArrow1;

  @NonNull
  public final ImageView ivRightArrow2;

  @NonNull
  public final ImageView ivTabGradient;

  @NonNull
  public final TabLayout tlCategory;

  @NonNull
  public final TextView tvExpectedCash;

  @NonNull
  public final TextView tvExpectedCashTitle;

  @NonNull
  public final TextView tvTotalCash;

  @NonNull
  public final TextView tvTotalCashTitle;

  @NonNull
  public final View viewTotalCashTouchArea;

  @NonNull
  public final ViewPager2 vpCashbackProduct;

  @Bindable
  protected FairyMainViewModel mViewModel;

  /**
   * _localFieldCount tells the parent how many observable slots to track. The subclass passes 2:
   * the app bar and the cash LiveData.
   */
  protected ActivityFairyMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ConstraintLayout clTotalCash, Group groupExpectedCash,
      ImageView ivCashIcon1, ImageView ivCashbackOff, ImageView ivCashbackOn,
      ImageView ivFairyMore, ImageView ivRightArrow1, ImageView ivRightArrow2,
      ImageView ivTabGradient, TabLayout tlCategory, TextView tvExpectedCash,
      TextView tvExpectedCashTitle, TextView tvTotalCash, TextView tvTotalCashTitle,
      View viewTotalCashTouchArea, ViewPager2 vpCashbackProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clTotalCash = clTotalCash;
    this.groupExpectedCash = groupExpectedCash;
    this.ivCashIcon1 = ivCashIcon1;
    this.ivCashbackOff = ivCashbackOff;
    this.ivCashbackOn = ivCashbackOn;
    this.ivFairyMore = ivFairyMore;
    this.ivRightArrow1 = ivRightArrow1;
    this.ivRightArrow2 = ivRightArrow2;
    this.ivTabGradient = ivTabGradient;
    this.tlCategory = tlCategory;
    this.tvExpectedCash = tvExpectedCash;
    this.tvExpectedCashTitle = tvExpectedCashTitle;
    this.tvTotalCash = tvTotalCash;
    this.tvTotalCashTitle = tvTotalCashTitle;
    this.viewTotalCashTouchArea = viewTotalCashTouchArea;
    this.vpCashbackProduct = vpCashbackProduct;
  }

  /**
   * The implementation stores the model, marks it dirty, and schedules a rebind. Passing null
   * leaves both cash values at 0 on the next pass.
   */
  public abstract void setViewModel(@Nullable FairyMainViewModel viewModel);

  @Nullable
  public FairyMainViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static ActivityFairyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFairyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_fairy_main and returns its binding. root and
    // attachToRoot have the same meaning as in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityFairyMainBinding>inflateInternal(inflater, R.layout.activity_fairy_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFairyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, passing the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFairyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach the root view itself.
    return ViewDataBinding.<ActivityFairyMainBinding>inflateInternal(inflater, R.layout.activity_fairy_main, null, false, component);
  }

  public static ActivityFairyMainBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFairyMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view, checking it against activity_fairy_main by
    // layout id.
    return (ActivityFairyMainBinding)bind(component, view, R.layout.activity_fairy_main);
  }
}
