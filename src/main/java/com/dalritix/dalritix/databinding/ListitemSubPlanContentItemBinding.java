/*
 * Holds the views of the sub-plan list item layout and the RunningPlan shown in it, and offers
 * static ways to create the binding or attach it to an existing view. The inflate and bind
 * overloads that take no component fetch the default one from DataBindingUtil and pass it to the
 * overloads that do. Those overloads hand the layout resource to the ViewDataBinding machinery. A
 * concrete subclass supplies setContent, which stores the plan in mContent and schedules the views
 * to be refreshed.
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

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan;

public abstract class ListitemSubPlanContentItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSubPlan;

  @NonNull
  public final ImageView ivSubPlanIcon;

  @NonNull
  public final TextView tvSubPlanTime;

  @NonNull
  public final TextView tvSubPlanTitle;

  /**
   * Last plan given to setContent; getContent returns it and the subclass reads it when rebinding,
   * and it stays null until set.
   */
  @Bindable
  protected RunningPlan mContent;

  /**
   * Receives views the subclass has already found, so each public view field is assigned once here
   * and never changes; the local field count tells the base class how many observable fields it
   * watches.
   */
  protected ListitemSubPlanContentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSubPlan, ImageView ivSubPlanIcon, TextView tvSubPlanTime,
      TextView tvSubPlanTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSubPlan = clSubPlan;
    this.ivSubPlanIcon = ivSubPlanIcon;
    this.tvSubPlanTime = tvSubPlanTime;
    this.tvSubPlanTitle = tvSubPlanTitle;
  }

  public abstract void setContent(@Nullable RunningPlan Content);

  @Nullable
  public RunningPlan getContent() {
    return mContent;
  }

  @NonNull
  public static ListitemSubPlanContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemSubPlanContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemSubPlanContentItemBinding>inflateInternal(inflater, R.layout.listitem_sub_plan_content_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemSubPlanContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemSubPlanContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the view is inflated detached and gets no layout params from
    // a container.
    return ViewDataBinding.<ListitemSubPlanContentItemBinding>inflateInternal(inflater, R.layout.listitem_sub_plan_content_item, null, false, component);
  }

  public static ListitemSubPlanContentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemSubPlanContentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListitemSubPlanContentItemBinding)bind(component, view, R.layout.listitem_sub_plan_content_item);
  }
}
