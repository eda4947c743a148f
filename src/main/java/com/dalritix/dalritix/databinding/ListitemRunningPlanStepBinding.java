/*
 * Abstract binding for a plan-step list item that holds final references to the layout's eleven
 * views and four bindable variables: a running plan, a total-time string, a holder and a sub-plan
 * adapter. Subclasses implement the setters, and each getter returns the protected field the
 * setter fills. The static inflate and bind methods resolve listitem_running_plan_step through
 * ViewDataBinding and return the concrete binding. The overloads without a component pass
 * DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan;
import com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter;
import com.dalritix.dalritix.v2.view.running.view.plan.list.holder.PlanStepHolder;

public abstract class ListitemRunningPlanStepBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clSubPlan;

  @NonNull
  public final ImageView ivSubPlanArrow;

  @NonNull
  public final ImageView ivSubPlanIcon;

  @NonNull
  public final RecyclerView rvSubPlanStep;

  @NonNull
  public final TextView tvSectionIntroduceTitle;

  @NonNull
  public final TextView tvSubPlanDescription;

  @NonNull
  public final TextView tvSubPlanSummary;

  @NonNull
  public final TextView tvSubPlanTitle;

  @NonNull
  public final TextView tvSubTime;

  @NonNull
  public final View vUnderline;

  /**
   * These fields are written by the concrete setters; reading them through the getters does not
   * trigger a rebind.
   */
  @Bindable
  protected RunningPlan mPlanStep;

  @Bindable
  protected String mTotalTimeStr;

  @Bindable
  protected PlanStepHolder mHolder;

  @Bindable
  protected SubPlanAdapter mAdapter;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views must arrive
   * in the declared order, because parameters of the same type, such as the two ConstraintLayouts
   * or the five TextViews, can be swapped without a compile error.
   */
  protected ListitemRunningPlanStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ConstraintLayout clSubPlan, ImageView ivSubPlanArrow,
      ImageView ivSubPlanIcon, RecyclerView rvSubPlanStep, TextView tvSectionIntroduceTitle,
      TextView tvSubPlanDescription, TextView tvSubPlanSummary, TextView tvSubPlanTitle,
      TextView tvSubTime, View vUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clSubPlan = clSubPlan;
    this.ivSubPlanArrow = ivSubPlanArrow;
    this.ivSubPlanIcon = ivSubPlanIcon;
    this.rvSubPlanStep = rvSubPlanStep;
    this.tvSectionIntroduceTitle = tvSectionIntroduceTitle;
    this.tvSubPlanDescription = tvSubPlanDescription;
    this.tvSubPlanSummary = tvSubPlanSummary;
    this.tvSubPlanTitle = tvSubPlanTitle;
    this.tvSubTime = tvSubTime;
    this.vUnderline = vUnderline;
  }

  /**
   * The concrete setter stores the plan and schedules a rebind that redraws the title, summary,
   * description and icon from it.
   */
  public abstract void setPlanStep(@Nullable RunningPlan planStep);

  @Nullable
  public RunningPlan getPlanStep() {
    return mPlanStep;
  }

  public abstract void setTotalTimeStr(@Nullable String totalTimeStr);

  @Nullable
  public String getTotalTimeStr() {
    return mTotalTimeStr;
  }

  public abstract void setHolder(@Nullable PlanStepHolder holder);

  @Nullable
  public PlanStepHolder getHolder() {
    return mHolder;
  }

  public abstract void setAdapter(@Nullable SubPlanAdapter adapter);

  @Nullable
  public SubPlanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ListitemRunningPlanStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is process-wide and may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningPlanStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding for the inflated view.
    return ViewDataBinding.<ListitemRunningPlanStepBinding>inflateInternal(inflater, R.layout.listitem_running_plan_step, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemRunningPlanStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningPlanStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root view to a hierarchy
    // itself, and no parent layout params are applied.
    return ViewDataBinding.<ListitemRunningPlanStepBinding>inflateInternal(inflater, R.layout.listitem_running_plan_step, null, false, component);
  }

  @NonNull
  public static ListitemRunningPlanStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningPlanStepBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated listitem_running_plan_step layout for this cast to
    // hold.
    return (ListitemRunningPlanStepBinding)bind(component, view, R.layout.listitem_running_plan_step);
  }
}
