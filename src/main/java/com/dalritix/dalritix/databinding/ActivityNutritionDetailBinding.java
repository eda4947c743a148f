/*
 * Holds typed references to the views of the activity_nutrition_detail layout and offers static
 * factories that inflate that layout or attach to a view already inflated from it. The class is
 * abstract: inflate and bind hand the layout id to ViewDataBinding, which builds the concrete
 * binding and passes each view into the protected constructor. Each factory without a component
 * argument forwards to the overload that takes one, filling it with
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.component.CustomQuantityPicker;

public abstract class ActivityNutritionDetailBinding extends ViewDataBinding {
  /**
   * A binding for the included common app bar layout rather than a plain view, so the app bar's
   * own views are reached through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clCalorie;

  @NonNull
  public final CustomQuantityPicker csvCount;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final RecyclerView rvExtraNutrition;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvFood;

  @NonNull
  public final TextView tvNutrition;

  @NonNull
  public final TextView tvTotalCalories;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View vDvider;

  /**
   * Called by the concrete binding with the views it has mapped from the inflated layout;
   * _localFieldCount is the number of observed fields that binding tracks and goes to
   * ViewDataBinding unchanged.
   */
  protected ActivityNutritionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ConstraintLayout clCalorie, CustomQuantityPicker csvCount,
      ImageView ivFavorite, RecyclerView rvExtraNutrition, TextView tvAdd, TextView tvBrand,
      TextView tvCalorie, TextView tvFood, TextView tvNutrition, TextView tvTotalCalories,
      TextView tvUnit, View vDvider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clCalorie = clCalorie;
    this.csvCount = csvCount;
    this.ivFavorite = ivFavorite;
    this.rvExtraNutrition = rvExtraNutrition;
    this.tvAdd = tvAdd;
    this.tvBrand = tvBrand;
    this.tvCalorie = tvCalorie;
    this.tvFood = tvFood;
    this.tvNutrition = tvNutrition;
    this.tvTotalCalories = tvTotalCalories;
    this.tvUnit = tvUnit;
    this.vDvider = vDvider;
  }

  @NonNull
  public static ActivityNutritionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case nothing is attached; when root is given and attachToRoot is
    // true, the inflated tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNutritionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNutritionDetailBinding>inflateInternal(inflater, R.layout.activity_nutrition_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNutritionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNutritionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout params from a
    // container.
    return ViewDataBinding.<ActivityNutritionDetailBinding>inflateInternal(inflater, R.layout.activity_nutrition_detail, null, false, component);
  }

  public static ActivityNutritionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNutritionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_nutrition_detail layout for the cast to
    // this class to hold.
    return (ActivityNutritionDetailBinding)bind(component, view, R.layout.activity_nutrition_detail);
  }
}
