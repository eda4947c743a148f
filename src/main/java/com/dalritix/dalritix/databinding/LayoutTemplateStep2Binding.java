/*
 * Declares the data-binding view holder for layout_template_step_2, with public final references
 * to four guidelines, a customer logo, a large logo, a bottom-line image and challenge-name, date
 * and step text views. The class is abstract. inflate and bind go through ViewDataBinding, which
 * creates the concrete binding for this layout id. Overloads without a component use
 * DataBindingUtil's default component, while the deprecated ones take it explicitly.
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

public abstract class LayoutTemplateStep2Binding extends ViewDataBinding {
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
  public final TextView tvStep;

  /**
   * Despite its v prefix, this reference is typed as an ImageView, so the layout's view with id
   * vBottomLine must be one.
   */
  @NonNull
  public final ImageView vBottomLine;

  protected LayoutTemplateStep2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivCustomerLogo, ImageView ivLargeLogo, TextView tvChallengeName, TextView tvDate,
      TextView tvStep, ImageView vBottomLine) {
    // The base class sizes its observable-field tracking from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivLargeLogo = ivLargeLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvStep = tvStep;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static LayoutTemplateStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds the layout, and attachToRoot decides whether the result
    // joins root.
    return ViewDataBinding.<LayoutTemplateStep2Binding>inflateInternal(inflater, R.layout.layout_template_step_2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root has no container layout params.
    return ViewDataBinding.<LayoutTemplateStep2Binding>inflateInternal(inflater, R.layout.layout_template_step_2, null, false, component);
  }

  public static LayoutTemplateStep2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateStep2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result for this layout id to this type.
    return (LayoutTemplateStep2Binding)bind(component, view, R.layout.layout_template_step_2);
  }
}
