/*
 * Declares the binding object for the running-plan layout. Its views, including a progress button,
 * a plan-step RecyclerView and a footer, are held in public final fields, and the included app bar
 * is held as a nested binding. Two bindable inputs, mVm and mLayoutManager, are read through
 * getters and written by abstract setters that a subclass implements. The inflate and bind
 * overloads follow the same pattern for R.layout.activity_running_plan, passing the default
 * component when none is given.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.component.LinearProgressButton;
import com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanViewModel;

public abstract class ActivityRunningPlanBinding extends ViewDataBinding {
  /**
   * Nested binding for the included common app-bar layout rather than a view.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final LinearProgressButton btnProgress;

  @NonNull
  public final ConstraintLayout clGuideMessage;

  @NonNull
  public final ConstraintLayout clLocationTerms;

  @NonNull
  public final ImageView ivGuidIcon;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RecyclerView rvPlanSteps;

  @NonNull
  public final TextView tvLocationTerms;

  @NonNull
  public final TextView tvUpdateGuide;

  /**
   * Null until setVm is called; protected so the subclass can store it for use when binding.
   */
  @Bindable
  protected RunningPlanViewModel mVm;

  /**
   * Bindable layout manager, settable through setLayoutManager; null until set.
   */
  @Bindable
  protected LinearLayoutManager mLayoutManager;

  /**
   * Stores the views in the order the subclass passes them; _localFieldCount goes to the base
   * class unchanged.
   */
  protected ActivityRunningPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, LinearProgressButton btnProgress,
      ConstraintLayout clGuideMessage, ConstraintLayout clLocationTerms, ImageView ivGuidIcon,
      LinearLayout llFooter, RecyclerView rvPlanSteps, TextView tvLocationTerms,
      TextView tvUpdateGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnProgress = btnProgress;
    this.clGuideMessage = clGuideMessage;
    this.clLocationTerms = clLocationTerms;
    this.ivGuidIcon = ivGuidIcon;
    this.llFooter = llFooter;
    this.rvPlanSteps = rvPlanSteps;
    this.tvLocationTerms = tvLocationTerms;
    this.tvUpdateGuide = tvUpdateGuide;
  }

  /**
   * Implemented by a subclass, which stores the model in mVm.
   */
  public abstract void setVm(@Nullable RunningPlanViewModel vm);

  @Nullable
  public RunningPlanViewModel getVm() {
    return mVm;
  }

  /**
   * The second bindable input; the subclass stores it in mLayoutManager.
   */
  public abstract void setLayoutManager(@Nullable LinearLayoutManager layoutManager);

  @Nullable
  public LinearLayoutManager getLayoutManager() {
    return mLayoutManager;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters to the inflated views.
   */
  @NonNull
  public static ActivityRunningPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRunningPlanBinding>inflateInternal(inflater, R.layout.activity_running_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRunningPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, the form used for an activity's content
    // view.
    return ViewDataBinding.<ActivityRunningPlanBinding>inflateInternal(inflater, R.layout.activity_running_plan, null, false, component);
  }

  /**
   * The view must be the root of an activity_running_plan layout, since the lookup uses that
   * layout id.
   */
  public static ActivityRunningPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRunningPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts from the general ViewDataBinding that the base-class bind returns.
    return (ActivityRunningPlanBinding)bind(component, view, R.layout.activity_running_plan);
  }
}
