/*
 * Declares the data-binding holder for the listitem_running_plan_header layout: typed references
 * to its views plus two bindable variables, a RunningPlan and a PlanKeywordAdapter. The variables
 * change through abstract setters, which the concrete subclass implements to schedule a rebind,
 * while the getters only read the protected fields. Instances come from the static inflate and
 * bind methods. These route through ViewDataBinding with this layout's ID and a binding component,
 * which is DataBindingUtil's default component unless one is passed.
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
import com.dalritix.dalritix.v2.view.running.view.plan.tags.PlanKeywordAdapter;

public abstract class ListitemRunningPlanHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPlanHeader;

  @NonNull
  public final ImageView ivPlanHeaderImg;

  @NonNull
  public final RecyclerView rvPlanKeywords;

  @NonNull
  public final TextView tvPlanDescription;

  @NonNull
  public final TextView tvPlanStepSetting;

  @NonNull
  public final TextView tvPlanTitle;

  /**
   * Backing field read by getAdapter. The subclass setter writes it together with a dirty flag, so
   * assigning it directly would not schedule a rebind.
   */
  @Bindable
  protected PlanKeywordAdapter mAdapter;

  @Bindable
  protected RunningPlan mPlan;

  /**
   * _localFieldCount tells ViewDataBinding how many observed local fields to track. The
   * implementation below passes 0.
   */
  protected ListitemRunningPlanHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPlanHeader, ImageView ivPlanHeaderImg,
      RecyclerView rvPlanKeywords, TextView tvPlanDescription, TextView tvPlanStepSetting,
      TextView tvPlanTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPlanHeader = clPlanHeader;
    this.ivPlanHeaderImg = ivPlanHeaderImg;
    this.rvPlanKeywords = rvPlanKeywords;
    this.tvPlanDescription = tvPlanDescription;
    this.tvPlanStepSetting = tvPlanStepSetting;
    this.tvPlanTitle = tvPlanTitle;
  }

  public abstract void setAdapter(@Nullable PlanKeywordAdapter adapter);

  @Nullable
  public PlanKeywordAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setPlan(@Nullable RunningPlan plan);

  @Nullable
  public RunningPlan getPlan() {
    return mPlan;
  }

  @NonNull
  public static ListitemRunningPlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the overload that performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningPlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through ViewDataBinding and casts the binding created for that layout ID
    // to this type.
    return ViewDataBinding.<ListitemRunningPlanHeaderBinding>inflateInternal(inflater, R.layout.listitem_running_plan_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemRunningPlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningPlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemRunningPlanHeaderBinding>inflateInternal(inflater, R.layout.listitem_running_plan_header, null, false, component);
  }

  @NonNull
  public static ListitemRunningPlanHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemRunningPlanHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind resolves a binding for the given layout ID. The cast assumes that view
    // came from listitem_running_plan_header.
    return (ListitemRunningPlanHeaderBinding)bind(component, view, R.layout.listitem_running_plan_header);
  }
}
