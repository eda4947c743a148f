/*
 * Declares the typed view references and the bindable model for the custom-food edit screen, plus
 * static factories that inflate the layout or attach to an existing view. A concrete subclass maps
 * the inflated views and passes them, in the constructor's parameter order, to be stored in the
 * public final fields. The model is held in mVm. The subclass writes it through setVm, and callers
 * read it back through getVm. Every factory ends in a ViewDataBinding helper that is given the
 * activity_custom_food_edit layout id. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

/**
 * Callers reach views through these fields instead of looking them up by id. Each field is set
 * once in the constructor and never reassigned.
 */
public abstract class ActivityCustomFoodEditBinding extends ViewDataBinding {
    @NonNull
    public final com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding appBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCalorie;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCarbohydrate;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clFat;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clProtein;
    @NonNull
    public final android.widget.EditText etBrandName;
    @NonNull
    public final android.widget.EditText etCalorie;
    @NonNull
    public final android.widget.EditText etCarbohydrate;
    @NonNull
    public final android.widget.EditText etFat;
    @NonNull
    public final android.widget.EditText etFoodName;
    @NonNull
    public final android.widget.EditText etProtein;
    @NonNull
    public final android.widget.EditText etQuantity;
    @NonNull
    public final android.widget.ImageView ivBrandNameSearchIcon;
    /**
     * Custom toggle view from the health-care component package, stored here like any other view.
     */
    @NonNull
    public final com.dalritix.dalritix.v2.view.healthCare.component.DietUnitToggleView toggleUnit;
    @NonNull
    public final android.widget.TextView tvBrandName;
    @NonNull
    public final android.widget.TextView tvCalorie;
    @NonNull
    public final android.widget.TextView tvCalorieUnit;
    @NonNull
    public final android.widget.TextView tvCarbohydrate;
    @NonNull
    public final android.widget.TextView tvCarbohydrateUnit;
    @NonNull
    public final android.widget.TextView tvFat;
    @NonNull
    public final android.widget.TextView tvFatUnit;
    @NonNull
    public final android.widget.TextView tvFoodName;
    @NonNull
    public final android.widget.TextView tvProtein;
    @NonNull
    public final android.widget.TextView tvProteinUnit;
    @NonNull
    public final android.widget.TextView tvQuantity;
    @NonNull
    public final android.widget.TextView tvSave;
  /**
   * Current model, which may be null. Only setVm in the subclass writes it, and the binding
   * expressions read it.
   */
  @Bindable
  protected com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel mVm;

  /**
   * The argument order must match the assignments below. The subclass passes views picked from
   * fixed indices of its mapped array, so a reordered parameter would store the wrong view in a
   * field.
   */
  protected ActivityCustomFoodEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding appBar,
      androidx.constraintlayout.widget.ConstraintLayout clCalorie,
      androidx.constraintlayout.widget.ConstraintLayout clCarbohydrate,
      androidx.constraintlayout.widget.ConstraintLayout clFat,
      androidx.constraintlayout.widget.ConstraintLayout clProtein,
      android.widget.EditText etBrandName, android.widget.EditText etCalorie,
      android.widget.EditText etCarbohydrate, android.widget.EditText etFat,
      android.widget.EditText etFoodName, android.widget.EditText etProtein,
      android.widget.EditText etQuantity, android.widget.ImageView ivBrandNameSearchIcon,
      com.dalritix.dalritix.v2.view.healthCare.component.DietUnitToggleView toggleUnit,
      android.widget.TextView tvBrandName, android.widget.TextView tvCalorie,
      android.widget.TextView tvCalorieUnit, android.widget.TextView tvCarbohydrate,
      android.widget.TextView tvCarbohydrateUnit, android.widget.TextView tvFat,
      android.widget.TextView tvFatUnit, android.widget.TextView tvFoodName,
      android.widget.TextView tvProtein, android.widget.TextView tvProteinUnit,
      android.widget.TextView tvQuantity, android.widget.TextView tvSave) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clCalorie = clCalorie;
    this.clCarbohydrate = clCarbohydrate;
    this.clFat = clFat;
    this.clProtein = clProtein;
    this.etBrandName = etBrandName;
    this.etCalorie = etCalorie;
    this.etCarbohydrate = etCarbohydrate;
    this.etFat = etFat;
    this.etFoodName = etFoodName;
    this.etProtein = etProtein;
    this.etQuantity = etQuantity;
    this.ivBrandNameSearchIcon = ivBrandNameSearchIcon;
    this.toggleUnit = toggleUnit;
    this.tvBrandName = tvBrandName;
    this.tvCalorie = tvCalorie;
    this.tvCalorieUnit = tvCalorieUnit;
    this.tvCarbohydrate = tvCarbohydrate;
    this.tvCarbohydrateUnit = tvCarbohydrateUnit;
    this.tvFat = tvFat;
    this.tvFatUnit = tvFatUnit;
    this.tvFoodName = tvFoodName;
    this.tvProtein = tvProtein;
    this.tvProteinUnit = tvProteinUnit;
    this.tvQuantity = tvQuantity;
    this.tvSave = tvSave;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind, so views update on
   * a later pass rather than inside this call.
   */
  public abstract void setVm(@Nullable com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel Vm);

  @Nullable
  public com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated layout is added
   * to root.
   */
  @NonNull
  public static ActivityCustomFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_custom_food_edit and returns the binding built for that
    // layout.
    return ViewDataBinding.<ActivityCustomFoodEditBinding>inflateInternal(inflater, R.layout.activity_custom_food_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomFoodEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomFoodEditBinding>inflateInternal(inflater, R.layout.activity_custom_food_edit, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static ActivityCustomFoodEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomFoodEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view; the result is cast to this type.
    return (ActivityCustomFoodEditBinding)bind(component, view, R.layout.activity_custom_food_edit);
  }
}
