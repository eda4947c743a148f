/*
 * Declares the data-binding holder for the listitem_running_plan_keyword layout, which exposes no
 * view fields and a single bindable String keyword. setKeyword is abstract, so storing the value
 * and scheduling a rebind are left to a concrete subclass, while getKeyword just returns the
 * stored field. The static inflate and bind methods route through ViewDataBinding with this
 * layout's ID, using DataBindingUtil's default component when none is given.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemRunningPlanKeywordBinding extends ViewDataBinding {
  /**
   * Read by getKeyword. It remains null until a subclass setter stores a value.
   */
  @Bindable
  protected String mKeyword;

  protected ListitemRunningPlanKeywordBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Takes no view references, because the layout exposes none to callers.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setKeyword(@Nullable String keyword);

  @Nullable
  public String getKeyword() {
    return mKeyword;
  }

  @NonNull
  public static ListitemRunningPlanKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningPlanKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemRunningPlanKeywordBinding>inflateInternal(inflater, R.layout.listitem_running_plan_keyword, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemRunningPlanKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemRunningPlanKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ListitemRunningPlanKeywordBinding>inflateInternal(inflater, R.layout.listitem_running_plan_keyword, null, false, component);
  }

  @NonNull
  public static ListitemRunningPlanKeywordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemRunningPlanKeywordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from listitem_running_plan_keyword, since the lookup is
    // keyed by that layout ID.
    return (ListitemRunningPlanKeywordBinding)bind(component, view, R.layout.listitem_running_plan_keyword);
  }
}
