/*
 * Gives code typed access to the layout_template_basic_6 view tree: one ImageView and three
 * TextViews, held in final public fields set by the constructor. Each factory without a component
 * argument looks up DataBindingUtil's default component and delegates to the overload that takes
 * one. That overload calls inflateInternal or bind with the layout id and casts the result.
 * LayoutTemplateBasic6BindingImpl locates the views.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutTemplateBasic6Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCustomerLogo;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFree;

  /**
   * The views arrive in the same order the subclass reads them from its bindings array.
   */
  protected LayoutTemplateBasic6Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCustomerLogo, TextView tvChallengeName, TextView tvDate, TextView tvFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCustomerLogo = ivCustomerLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvFree = tvFree;
  }

  @NonNull
  public static LayoutTemplateBasic6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is looked up on each call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root must be non-null when attachToRoot is true, since the view is added to it.
    return ViewDataBinding.<LayoutTemplateBasic6Binding>inflateInternal(inflater, R.layout.layout_template_basic_6, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateBasic6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic6Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is inflated unattached.
    return ViewDataBinding.<LayoutTemplateBasic6Binding>inflateInternal(inflater, R.layout.layout_template_basic_6, null, false, component);
  }

  public static LayoutTemplateBasic6Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateBasic6Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for the view; the result is cast to this type.
    return (LayoutTemplateBasic6Binding)bind(component, view, R.layout.layout_template_basic_6);
  }
}
