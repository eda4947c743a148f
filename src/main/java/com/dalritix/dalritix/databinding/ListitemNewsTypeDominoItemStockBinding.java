/*
 * Declares the binding for listitem_news_type_domino_item_stock as an abstract ViewDataBinding
 * subclass holding an image and a name text view. Every inflate and bind path ends in
 * ViewDataBinding.inflateInternal or the inherited bind with this layout id. Each path passes
 * either an explicit component or DataBindingUtil.getDefaultComponent().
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

public abstract class ListitemNewsTypeDominoItemStockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDominoStockImage;

  @NonNull
  public final TextView tvDominoStockName;

  /**
   * Protected, so only subclasses construct it; _bindingComponent, _root and _localFieldCount go
   * to ViewDataBinding unchanged.
   */
  protected ListitemNewsTypeDominoItemStockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDominoStockImage, TextView tvDominoStockName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDominoStockImage = ivDominoStockImage;
    this.tvDominoStockName = tvDominoStockName;
  }

  @NonNull
  public static ListitemNewsTypeDominoItemStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemNewsTypeDominoItemStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view binding classes, no manual addView happens here; inflateInternal receives
    // attachToParent directly and handles attaching.
    return ViewDataBinding.<ListitemNewsTypeDominoItemStockBinding>inflateInternal(inflater, R.layout.listitem_news_type_domino_item_stock, parent, attachToParent, component);
  }

  @NonNull
  public static ListitemNewsTypeDominoItemStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemNewsTypeDominoItemStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToParent false, matching the single-argument inflate that calls
    // through here with the default component.
    return ViewDataBinding.<ListitemNewsTypeDominoItemStockBinding>inflateInternal(inflater, R.layout.listitem_news_type_domino_item_stock, null, false, component);
  }

  @NonNull
  public static ListitemNewsTypeDominoItemStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemNewsTypeDominoItemStockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding for this layout id, hence the cast to
    // this type.
    return (ListitemNewsTypeDominoItemStockBinding) bind(component, view, R.layout.listitem_news_type_domino_item_stock);
  }
}
