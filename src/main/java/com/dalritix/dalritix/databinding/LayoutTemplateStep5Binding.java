/*
 * Declares the views of the step-5 template layout, a CircleProgressView and four TextViews, and
 * the static ways to inflate or bind it. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with layout_template_step_5, and the bind overloads end in the
 * library's bind for the same layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;

public abstract class LayoutTemplateStep5Binding extends ViewDataBinding {
  @NonNull
  public final CircleProgressView cpvStep;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTime;

  /**
   * The superclass receives the root and observable-field count; the five views are stored as
   * passed by the subclass.
   */
  protected LayoutTemplateStep5Binding(Object _bindingComponent, View _root, int _localFieldCount, CircleProgressView cpvStep, TextView tvChallengeName, TextView tvDate, TextView tvStep, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpvStep = cpvStep;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvStep = tvStep;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplateStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library inflates layout_template_step_5 under root, attaching it only if attachToRoot is
    // true.
    return ViewDataBinding.<LayoutTemplateStep5Binding>inflateInternal(inflater, R.layout.layout_template_step_5, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateStep5Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // null parent and false give a view with no parent.
    return ViewDataBinding.<LayoutTemplateStep5Binding>inflateInternal(inflater, R.layout.layout_template_step_5, null, false, component);
  }

  public static LayoutTemplateStep5Binding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateStep5Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result, which is looked up by the step-5 layout id, to this type.
    return (LayoutTemplateStep5Binding)bind(component, view, R.layout.layout_template_step_5);
  }
}
