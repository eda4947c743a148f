/*
 * Declares the abstract data binding type for the layout_wear_os_notice layout, exposing its
 * LinearLayout as llNoticeLayout and leaving binding work to a subclass. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id. Every bind overload ends in
 * ViewDataBinding's static bind with the same id. Overloads without a component argument fill it
 * in from DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutWearOsNoticeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoticeLayout;

  protected LayoutWearOsNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNoticeLayout) {
    // The component, root view and local field count pass straight to ViewDataBinding, which uses
    // the count to size its observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoticeLayout = llNoticeLayout;
  }

  @NonNull
  public static LayoutWearOsNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWearOsNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go directly to inflateInternal, so attaching is handled there and
    // there is no separate addView step as in plain view binding holders.
    return ViewDataBinding.<LayoutWearOsNoticeBinding>inflateInternal(inflater, R.layout.layout_wear_os_notice, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWearOsNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWearOsNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any container.
    return ViewDataBinding.<LayoutWearOsNoticeBinding>inflateInternal(inflater, R.layout.layout_wear_os_notice, null, false, component);
  }

  public static LayoutWearOsNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWearOsNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind returns a general ViewDataBinding, so its result is narrowed to this type
    // here.
    return (LayoutWearOsNoticeBinding)bind(component, view, R.layout.layout_wear_os_notice);
  }
}
