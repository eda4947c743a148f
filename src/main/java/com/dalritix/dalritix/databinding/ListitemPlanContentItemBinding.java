/*
 * Declares the typed view fields of the plan content list item and its one bindable variable, a
 * RunningPlan, leaving setContent and the binding work to a concrete subclass. Every inflate and
 * bind overload ends in a ViewDataBinding library call given this layout's id, which inflates or
 * maps the views and returns the binding instance. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). Callers set content, and the library updates the views on
 * a later binding pass.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan;

public abstract class ListitemPlanContentItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivPlanContentArrow;

  @NonNull
  public final ImageFilterView ivPlanThumbnail;

  @NonNull
  public final RecyclerView rvSubPlan;

  @NonNull
  public final TextView tvPlanContentDesc;

  @NonNull
  public final TextView tvPlanContentTags;

  @NonNull
  public final TextView tvPlanContentTitle;

  @NonNull
  public final View vPlanArrowClickArea;

  /**
   * Written only through setContent; getContent returns the last value set, or null before any.
   */
  @Bindable
  protected RunningPlan mContent;

  /**
   * _localFieldCount is the number of observable fields the binding watches for changes.
   */
  protected ListitemPlanContentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clParent, ImageView ivPlanContentArrow,
      ImageFilterView ivPlanThumbnail, RecyclerView rvSubPlan, TextView tvPlanContentDesc,
      TextView tvPlanContentTags, TextView tvPlanContentTitle, View vPlanArrowClickArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.ivPlanContentArrow = ivPlanContentArrow;
    this.ivPlanThumbnail = ivPlanThumbnail;
    this.rvSubPlan = rvSubPlan;
    this.tvPlanContentDesc = tvPlanContentDesc;
    this.tvPlanContentTags = tvPlanContentTags;
    this.tvPlanContentTitle = tvPlanContentTitle;
    this.vPlanArrowClickArea = vPlanArrowClickArea;
  }

  /**
   * Implementations store the plan and schedule a rebind, so the views change on the next binding
   * pass rather than during this call.
   */
  public abstract void setContent(@Nullable RunningPlan Content);

  @Nullable
  public RunningPlan getContent() {
    return mContent;
  }

  @NonNull
  public static ListitemPlanContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemPlanContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemPlanContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with a null root it stays
    // detached.
    return ViewDataBinding.<ListitemPlanContentItemBinding>inflateInternal(inflater, R.layout.listitem_plan_content_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListitemPlanContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemPlanContentItemBinding>inflateInternal(inflater, R.layout.listitem_plan_content_item, null, false, component);
  }

  @NonNull
  public static ListitemPlanContentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemPlanContentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library match the view to this binding type, and the result is cast
    // back from the base class.
    return (ListitemPlanContentItemBinding)bind(component, view, R.layout.listitem_plan_content_item);
  }
}
