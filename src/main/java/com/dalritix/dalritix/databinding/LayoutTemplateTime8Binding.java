/*
 * Declares the view fields of the layout_template_time_8 layout and the static entry points that
 * produce a binding for it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and bind wraps a view that is already inflated. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent(). The fields are final and set only by the
 * protected constructor, which a subclass such as LayoutTemplateTime8BindingImpl calls with views
 * it has already located.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutTemplateTime8Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottomBox;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivCustomerLogo;

  @NonNull
  public final ImageView ivLargeLogo;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track, and
   * LayoutTemplateTime8BindingImpl passes 0. Several parameters share a type, so swapping two
   * Guideline or TextView arguments would still compile but would bind the wrong views.
   */
  protected LayoutTemplateTime8Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottomBox, Guideline gBottom, Guideline gEnd, Guideline gStart,
      Guideline gTop, ImageView ivCustomerLogo, ImageView ivLargeLogo, TextView tvChallengeName,
      TextView tvDate, TextView tvFree, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottomBox = clBottomBox;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivLargeLogo = ivLargeLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvFree = tvFree;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplateTime8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateTime8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated and which binding type the result is cast to.
    return ViewDataBinding.<LayoutTemplateTime8Binding>inflateInternal(inflater, R.layout.layout_template_time_8, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateTime8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateTime8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false inflates the tree detached, so the caller must add getRoot()
    // to a parent itself.
    return ViewDataBinding.<LayoutTemplateTime8Binding>inflateInternal(inflater, R.layout.layout_template_time_8, null, false, component);
  }

  public static LayoutTemplateTime8Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateTime8Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for this view. The result is then
    // cast to this type.
    return (LayoutTemplateTime8Binding)bind(component, view, R.layout.layout_template_time_8);
  }
}
