/*
 * Declares the typed binding for layout_template_time_7, which holds twelve view references: four
 * Guidelines, four ImageViews and four TextViews, each set once in the constructor. The inflate
 * overloads with no component pass DataBindingUtil's default component on to the deprecated
 * variants. Those send the layout id to inflateInternal, which inflates the layout and produces
 * the binding. bind does the same for a view that is already inflated and casts the result to this
 * type.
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

public abstract class LayoutTemplateTime7Binding extends ViewDataBinding {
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
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivLargeLogo;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters arrive in a fixed order of guidelines, images and then texts, and a subclass must
   * pass its views in exactly this order, or fields of the same type would point at the wrong
   * views. _localFieldCount sets how many observables the base class tracks.
   */
  protected LayoutTemplateTime7Binding(Object _bindingComponent, View _root, int _localFieldCount, Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop, ImageView ivCustomerLogo, ImageView ivDate, ImageView ivLargeLogo, ImageView ivTime, TextView tvChallengeName, TextView tvDate, TextView tvFree, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivDate = ivDate;
    this.ivLargeLogo = ivLargeLogo;
    this.ivTime = ivTime;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvFree = tvFree;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplateTime7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so callers need not create a DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateTime7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. The binding is returned either way.
    return ViewDataBinding.<LayoutTemplateTime7Binding>inflateInternal(inflater, R.layout.layout_template_time_7, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateTime7Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateTime7Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root is detached and takes no layout params from a
    // container.
    return ViewDataBinding.<LayoutTemplateTime7Binding>inflateInternal(inflater, R.layout.layout_template_time_7, null, false, component);
  }

  public static LayoutTemplateTime7Binding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a fresh tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateTime7Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only if the view was inflated from layout_template_time_7, the id that the
    // base bind uses to resolve the binding.
    return (LayoutTemplateTime7Binding)bind(component, view, R.layout.layout_template_time_7);
  }
}
