/*
 * Declares the data-binding view holder for layout_template_step_3, with public final references
 * to four guidelines, a large logo and challenge-name, date, free and step text views. The class
 * is abstract. inflate and bind go through ViewDataBinding, which creates the concrete binding for
 * this layout id and hands it the located views. Overloads without a component use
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

public abstract class LayoutTemplateStep3Binding extends ViewDataBinding {
  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivLargeLogo;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvStep;

  protected LayoutTemplateStep3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop, ImageView ivLargeLogo,
      TextView tvChallengeName, TextView tvDate, TextView tvFree, TextView tvStep) {
    // The base class sizes its observable-field tracking from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivLargeLogo = ivLargeLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvFree = tvFree;
    this.tvStep = tvStep;
  }

  @NonNull
  public static LayoutTemplateStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds the layout, and attachToRoot decides whether the result
    // is added to root.
    return ViewDataBinding.<LayoutTemplateStep3Binding>inflateInternal(inflater, R.layout.layout_template_step_3, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no container layout params.
    return ViewDataBinding.<LayoutTemplateStep3Binding>inflateInternal(inflater, R.layout.layout_template_step_3, null, false, component);
  }

  public static LayoutTemplateStep3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateStep3Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind creates the binding for this layout id, and the cast narrows the result to
    // this type.
    return (LayoutTemplateStep3Binding)bind(component, view, R.layout.layout_template_step_3);
  }
}
