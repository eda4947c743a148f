/*
 * Abstract binding for the single-plan list item that keeps final references to its six views and
 * five bindable variables: the plan, a boxed icon id, a total-time string, a layout manager and a
 * sub-plan adapter. Subclasses implement the setters, and each getter returns the field the setter
 * fills. The static inflate and bind methods resolve listitem_running_single_plan through
 * ViewDataBinding. They use DataBindingUtil's default component where none is passed.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan;
import com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter;

public abstract class ListitemRunningSinglePlanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlanIcon;

  @NonNull
  public final RecyclerView rvSection;

  @NonNull
  public final TextView tvSectionIntroduceTitle;

  @NonNull
  public final TextView tvSinglePlanDescription;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final View vUnderLine;

  @Bindable
  protected RunningPlan mPlan;

  /**
   * Boxed Integer, so the icon can be null when none was set, unlike a primitive int.
   */
  @Bindable
  protected Integer mPlanIcon;

  @Bindable
  protected String mTotalTimeStr;

  @Bindable
  protected LinearLayoutManager mLayoutManager;

  @Bindable
  protected SubPlanAdapter mAdapter;

  /**
   * The views must be passed in the declared order, because the three TextView parameters share a
   * type and can be swapped without a compile error.
   */
  protected ListitemRunningSinglePlanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPlanIcon, RecyclerView rvSection,
      TextView tvSectionIntroduceTitle, TextView tvSinglePlanDescription, TextView tvTotalTime,
      View vUnderLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlanIcon = ivPlanIcon;
    this.rvSection = rvSection;
    this.tvSectionIntroduceTitle = tvSectionIntroduceTitle;
    this.tvSinglePlanDescription = tvSinglePlanDescription;
    this.tvTotalTime = tvTotalTime;
    this.vUnderLine = vUnderLine;
  }

  /**
   * The subclass decides which views update from the plan, and getPlan only returns the last
   * stored value.
   */
  public abstract void setPlan(@Nullable RunningPlan plan);

  @Nullable
  public RunningPlan getPlan() {
    return mPlan;
  }

  public abstract void setPlanIcon(@Nullable Integer planIcon);

  @Nullable
  public Integer getPlanIcon() {
    return mPlanIcon;
  }

  public abstract void setTotalTimeStr(@Nullable String totalTimeStr);

  @Nullable
  public String getTotalTimeStr() {
    return mTotalTimeStr;
  }

  public abstract void setLayoutManager(@Nullable LinearLayoutManager layoutManager);

  @Nullable
  public LinearLayoutManager getLayoutManager() {
    return mLayoutManager;
  }

  public abstract void setAdapter(@Nullable SubPlanAdapter adapter);

  @Nullable
  public SubPlanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ListitemRunningSinglePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningSinglePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaches only when attachToRoot is true, and returns the binding rather
    // than the view.
    return ViewDataBinding.<ListitemRunningSinglePlanBinding>inflateInternal(inflater, R.layout.listitem_running_single_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemRunningSinglePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningSinglePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the root view and no parent layout params are
    // applied.
    return ViewDataBinding.<ListitemRunningSinglePlanBinding>inflateInternal(inflater, R.layout.listitem_running_single_plan, null, false, component);
  }

  @NonNull
  public static ListitemRunningSinglePlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningSinglePlanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated listitem_running_single_plan layout for this cast
    // to hold.
    return (ListitemRunningSinglePlanBinding)bind(component, view, R.layout.listitem_running_single_plan);
  }
}
