/*
 * Abstract typed handle for layout_template_basic_11 that exposes no child views, only the root
 * that ViewDataBinding holds. The inflate and bind overloads without a component substitute
 * DataBindingUtil.getDefaultComponent(). They forward to the deprecated overloads, which pass
 * R.layout.layout_template_basic_11 to the library's inflateInternal or bind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutTemplateBasic11Binding extends ViewDataBinding {
  /**
   * Takes no view arguments because this layout exposes no child view. Only the observed-field
   * count passes through to ViewDataBinding.
   */
  protected LayoutTemplateBasic11Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutTemplateBasic11Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwarding with the default component keeps one inflation path for both overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic11Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateBasic11Binding>inflateInternal(inflater, R.layout.layout_template_basic_11, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateBasic11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic11Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach false, the root comes back detached, without container layout
    // params.
    return ViewDataBinding.<LayoutTemplateBasic11Binding>inflateInternal(inflater, R.layout.layout_template_basic_11, null, false, component);
  }

  public static LayoutTemplateBasic11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateBasic11Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (LayoutTemplateBasic11Binding)bind(component, view, R.layout.layout_template_basic_11);
  }
}
