/*
 * Declares the binding for a date header row in a list. It exposes one TextView, tvPurchaseDate,
 * and has no bindable variable of its own. Callers obtain an instance by inflating
 * listitem_fairy_date_header or by binding an existing view of that layout. The three-argument and
 * one-argument inflate methods and the one-argument bind pass the default binding component to
 * their deprecated counterparts, which hand off to the data binding library.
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

public abstract class ListitemFairyDateHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPurchaseDate;

  /**
   * _localFieldCount is passed to the base class, and the text view is stored for callers to set
   * directly.
   */
  protected ListitemFairyDateHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvPurchaseDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPurchaseDate = tvPurchaseDate;
  }

  /**
   * With attachToRoot true the header is added to root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ListitemFairyDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ListitemFairyDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemFairyDateHeaderBinding>inflateInternal(inflater, R.layout.listitem_fairy_date_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemFairyDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ListitemFairyDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the header is neither attached nor given a container's layout
    // parameters.
    return ViewDataBinding.<ListitemFairyDateHeaderBinding>inflateInternal(inflater, R.layout.listitem_fairy_date_header, null, false, component);
  }

  public static ListitemFairyDateHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static ListitemFairyDateHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ListitemFairyDateHeaderBinding)bind(component, view, R.layout.listitem_fairy_date_header);
  }
}
