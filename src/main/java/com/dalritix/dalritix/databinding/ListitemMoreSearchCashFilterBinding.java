/*
 * Declares the binding for the cash-filter row of the more-search screen, exposing a single title
 * TextView and no bindable variable. The inflate overloads create the row from
 * R.layout.listitem_more_search_cash_filter, and the bind overloads wrap a row that already
 * exists. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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

public abstract class ListitemMoreSearchCashFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCashFilterTitle;

  /**
   * Keeps the title view and passes the first three arguments to the ViewDataBinding base.
   */
  protected ListitemMoreSearchCashFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCashFilterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCashFilterTitle = tvCashFilterTitle;
  }

  @NonNull
  public static ListitemMoreSearchCashFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so any app-wide DataBindingComponent applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMoreSearchCashFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed unchanged along with the cash-filter layout id.
    return ViewDataBinding.<ListitemMoreSearchCashFilterBinding>inflateInternal(inflater, R.layout.listitem_more_search_cash_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMoreSearchCashFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMoreSearchCashFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the row stays detached.
    return ViewDataBinding.<ListitemMoreSearchCashFilterBinding>inflateInternal(inflater, R.layout.listitem_more_search_cash_filter, null, false, component);
  }

  public static ListitemMoreSearchCashFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMoreSearchCashFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the cash-filter layout, because the result is cast to this
    // type.
    return (ListitemMoreSearchCashFilterBinding)bind(component, view, R.layout.listitem_more_search_cash_filter);
  }
}
