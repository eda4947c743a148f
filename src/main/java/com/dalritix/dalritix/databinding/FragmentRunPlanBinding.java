/*
 * Declares the typed view fields and two bindable variables, a RunPlanViewModel and a
 * PlanCategoryAdapter, for the fragment_run_plan layout under the Data Binding library. Every
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with that layout ID.
 * They use the default binding component unless one is passed in. The variable setters are
 * abstract, so a concrete subclass decides how a new value is stored and how dependent views
 * refresh; the getters only return the protected fields.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.main.plan.RunPlanViewModel;
import com.dalritix.dalritix.v2.view.running.view.main.plan.category.PlanCategoryAdapter;

public abstract class FragmentRunPlanBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRunningButton;

  @NonNull
  public final CardView cvRunningFab;

  @NonNull
  public final LottieAnimationView lavRunning;

  @NonNull
  public final LottieAnimationView lavTopRunning;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvRunningContents;

  @NonNull
  public final TextView tvPlanContentTitle;

  /**
   * Declared as ImageView despite its tv prefix; code using it must treat it as an image, not
   * text.
   */
  @NonNull
  public final ImageView tvRunningArrow;

  @NonNull
  public final TextView tvRunningText;

  @NonNull
  public final TextView tvRunningTitle;

  @Bindable
  protected RunPlanViewModel mVm;

  @Bindable
  protected PlanCategoryAdapter mCategoryAdapter;

  /**
   * Passes the binding component, root view and count of observed local fields to ViewDataBinding,
   * then stores the child views it is given without checking them.
   */
  protected FragmentRunPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRunningButton, CardView cvRunningFab, LottieAnimationView lavRunning,
      LottieAnimationView lavTopRunning, NestedScrollView nsvContent, RecyclerView rvCategory,
      RecyclerView rvRunningContents, TextView tvPlanContentTitle, ImageView tvRunningArrow,
      TextView tvRunningText, TextView tvRunningTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRunningButton = clRunningButton;
    this.cvRunningFab = cvRunningFab;
    this.lavRunning = lavRunning;
    this.lavTopRunning = lavTopRunning;
    this.nsvContent = nsvContent;
    this.rvCategory = rvCategory;
    this.rvRunningContents = rvRunningContents;
    this.tvPlanContentTitle = tvPlanContentTitle;
    this.tvRunningArrow = tvRunningArrow;
    this.tvRunningText = tvRunningText;
    this.tvRunningTitle = tvRunningTitle;
  }

  public abstract void setVm(@Nullable RunPlanViewModel vm);

  /**
   * Returns mVm as currently stored, which is null until a value has been placed there.
   */
  @Nullable
  public RunPlanViewModel getVm() {
    return mVm;
  }

  public abstract void setCategoryAdapter(@Nullable PlanCategoryAdapter categoryAdapter);

  @Nullable
  public PlanCategoryAdapter getCategoryAdapter() {
    return mCategoryAdapter;
  }

  @NonNull
  public static FragmentRunPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, the usual entry point when no custom
    // binding component is in use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRunPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRunPlanBinding>inflateInternal(inflater, R.layout.fragment_run_plan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRunPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRunPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller must add the returned binding's root to a container.
    return ViewDataBinding.<FragmentRunPlanBinding>inflateInternal(inflater, R.layout.fragment_run_plan, null, false, component);
  }

  public static FragmentRunPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRunPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding through the library's lookup for R.layout.fragment_run_plan and casts
    // the general ViewDataBinding result down to this type, so the view must come from this
    // layout.
    return (FragmentRunPlanBinding)bind(component, view, R.layout.fragment_run_plan);
  }
}
