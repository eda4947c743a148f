/*
 * Declares the binding for the category row of the more-search screen, exposing one title TextView
 * and no bindable variable. The inflate overloads build the row from
 * R.layout.listitem_more_search_category, and the bind overloads wrap a row that is already
 * inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones
 * that take one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemMoreSearchCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategoryTitle;

  /**
   * Keeps the title view and forwards the first three arguments to the ViewDataBinding base.
   */
  protected ListitemMoreSearchCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCategoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @NonNull
  public static ListitemMoreSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMoreSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through with the category layout id.
    return ViewDataBinding.<ListitemMoreSearchCategoryBinding>inflateInternal(inflater, R.layout.listitem_more_search_category, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMoreSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMoreSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the row with no parent, so it is not attached to any view group.
    return ViewDataBinding.<ListitemMoreSearchCategoryBinding>inflateInternal(inflater, R.layout.listitem_more_search_category, null, false, component);
  }

  public static ListitemMoreSearchCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMoreSearchCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the category layout, since the result is cast to this type.
    return (ListitemMoreSearchCategoryBinding)bind(component, view, R.layout.listitem_more_search_category);
  }
}
