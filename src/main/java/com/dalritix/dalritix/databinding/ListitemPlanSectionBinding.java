/*
 * Base data binding for the plan section item, whose layout exposes a single
 * LinearProgressIndicator and declares no variables. The inflate and bind overloads pass this
 * layout's id to the ViewDataBinding library, which inflates or maps the view and returns the
 * matching binding. Overloads that omit a component substitute
 * DataBindingUtil.getDefaultComponent().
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ListitemPlanSectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearProgressIndicator lpIndicator;

  protected ListitemPlanSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressIndicator lpIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass constructor supplies the indicator from the mapped views, taking it from the
    // root position.
    this.lpIndicator = lpIndicator;
  }

  @NonNull
  public static ListitemPlanSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemPlanSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemPlanSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; a null root leaves it detached.
    return ViewDataBinding.<ListitemPlanSectionBinding>inflateInternal(inflater, R.layout.listitem_plan_section, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListitemPlanSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemPlanSectionBinding>inflateInternal(inflater, R.layout.listitem_plan_section, null, false, component);
  }

  @NonNull
  public static ListitemPlanSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemPlanSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result, found from this layout id, back to this type.
    return (ListitemPlanSectionBinding)bind(component, view, R.layout.listitem_plan_section);
  }
}
