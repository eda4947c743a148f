/*
 * Declares the abstract binding for layout_fairy_category_error_occured, which has no view fields
 * and no variables. The constructor only forwards to ViewDataBinding. The static inflate and bind
 * overloads resolve to inflateInternal or bind with this layout id, using DataBindingUtil's
 * default component when none is given.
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

public abstract class LayoutFairyCategoryErrorOccuredBinding extends ViewDataBinding {
  protected LayoutFairyCategoryErrorOccuredBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The subclass passes 0 local fields, since the layout binds no data.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutFairyCategoryErrorOccuredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCategoryErrorOccuredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to the parent only when attachToRoot is true.
    return ViewDataBinding.<LayoutFairyCategoryErrorOccuredBinding>inflateInternal(inflater, R.layout.layout_fairy_category_error_occured, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFairyCategoryErrorOccuredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCategoryErrorOccuredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the caller adds the returned root itself.
    return ViewDataBinding.<LayoutFairyCategoryErrorOccuredBinding>inflateInternal(inflater, R.layout.layout_fairy_category_error_occured, null, false, component);
  }

  public static LayoutFairyCategoryErrorOccuredBinding bind(@NonNull View view) {
    // Wraps an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFairyCategoryErrorOccuredBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from layout_fairy_category_error_occured.
    return (LayoutFairyCategoryErrorOccuredBinding)bind(component, view, R.layout.layout_fairy_category_error_occured);
  }
}
