/*
 * Declares the data-binding view holder for layout_template_step_1, with public final references
 * to a circular progress view, eight guidelines, a large logo and challenge-name, date and step
 * text views. The class is abstract. Its static inflate and bind methods go through
 * ViewDataBinding, which creates the concrete binding for the layout id and hands it the located
 * views. Overloads without a component argument supply DataBindingUtil's default component, while
 * the deprecated ones take it explicitly.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;

public abstract class LayoutTemplateStep1Binding extends ViewDataBinding {
  /**
   * Typed as the custom CircleProgressView, so the layout's view with id cpvStep must be of that
   * class.
   */
  @NonNull
  public final CircleProgressView cpvStep;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gBottomChart;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gEndChart;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gStartChart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final Guideline gTopChart;

  @NonNull
  public final ImageView ivLargeLogo;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStep;

  protected LayoutTemplateStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressView cpvStep, Guideline gBottom, Guideline gBottomChart, Guideline gEnd,
      Guideline gEndChart, Guideline gStart, Guideline gStartChart, Guideline gTop,
      Guideline gTopChart, ImageView ivLargeLogo, TextView tvChallengeName, TextView tvDate,
      TextView tvStep) {
    // The base class sizes its observable-field tracking from _localFieldCount before the view
    // references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cpvStep = cpvStep;
    this.gBottom = gBottom;
    this.gBottomChart = gBottomChart;
    this.gEnd = gEnd;
    this.gEndChart = gEndChart;
    this.gStart = gStart;
    this.gStartChart = gStartChart;
    this.gTop = gTop;
    this.gTopChart = gTopChart;
    this.ivLargeLogo = ivLargeLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvStep = tvStep;
  }

  @NonNull
  public static LayoutTemplateStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component held by DataBindingUtil, then defers to the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it, and attachToRoot decides whether the
    // result is added to root.
    return ViewDataBinding.<LayoutTemplateStep1Binding>inflateInternal(inflater, R.layout.layout_template_step_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // As above with no parent and no attaching, so the root has no container layout params.
    return ViewDataBinding.<LayoutTemplateStep1Binding>inflateInternal(inflater, R.layout.layout_template_step_1, null, false, component);
  }

  public static LayoutTemplateStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateStep1Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind creates the binding for this layout id, and the cast narrows its general
    // ViewDataBinding result to this type.
    return (LayoutTemplateStep1Binding)bind(component, view, R.layout.layout_template_step_1);
  }
}
