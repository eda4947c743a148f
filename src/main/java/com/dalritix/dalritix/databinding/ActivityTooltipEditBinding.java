/*
 * Declares the binding type for the activity_tooltip_edit layout. It exposes the included app
 * bar's binding, two constraint layouts, four Guidelines, a MaterialDivider, two RecyclerViews and
 * three TextViews as final fields. Inflation and binding go through
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind with this layout id, so the runtime
 * picks the concrete subclass. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The class has no logic beyond holding these references
 * and routing to those calls.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.google.android.material.divider.MaterialDivider;

public abstract class ActivityTooltipEditBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar; its views are reached through this object.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clTooltip;

  /**
   * The four Guidelines are layout anchors held by reference; code can read or move them but they
   * draw nothing.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glInnerEnd;

  @NonNull
  public final Guideline glInnerStart;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final MaterialDivider mdDivider;

  /**
   * Two separate lists; each RecyclerView needs its own adapter and layout manager set by the
   * caller before it shows items.
   */
  @NonNull
  public final RecyclerView rvService;

  @NonNull
  public final RecyclerView rvTooltip;

  @NonNull
  public final TextView tvAllService;

  @NonNull
  public final TextView tvSaveBtn;

  @NonNull
  public final TextView tvTooltipEditTitle;

  /**
   * Only assigns fields; the count of observed local fields comes from the concrete subclass.
   */
  protected ActivityTooltipEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clParent,
      ConstraintLayout clTooltip, Guideline glEnd, Guideline glInnerEnd, Guideline glInnerStart,
      Guideline glStart, MaterialDivider mdDivider, RecyclerView rvService, RecyclerView rvTooltip,
      TextView tvAllService, TextView tvSaveBtn, TextView tvTooltipEditTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clParent = clParent;
    this.clTooltip = clTooltip;
    this.glEnd = glEnd;
    this.glInnerEnd = glInnerEnd;
    this.glInnerStart = glInnerStart;
    this.glStart = glStart;
    this.mdDivider = mdDivider;
    this.rvService = rvService;
    this.rvTooltip = rvTooltip;
    this.tvAllService = tvAllService;
    this.tvSaveBtn = tvSaveBtn;
    this.tvTooltipEditTitle = tvTooltipEditTitle;
  }

  @NonNull
  public static ActivityTooltipEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTooltipEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true requires a non-null root, which then receives the inflated view.
    return ViewDataBinding.<ActivityTooltipEditBinding>inflateInternal(inflater, R.layout.activity_tooltip_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTooltipEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path as the two-argument form, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTooltipEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false return an unattached view without parent layout params.
    return ViewDataBinding.<ActivityTooltipEditBinding>inflateInternal(inflater, R.layout.activity_tooltip_edit, null, false, component);
  }

  public static ActivityTooltipEditBinding bind(@NonNull View view) {
    // Uses the default component for the lookup below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTooltipEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_tooltip_edit layout for this cast to hold.
    return (ActivityTooltipEditBinding)bind(component, view, R.layout.activity_tooltip_edit);
  }
}
