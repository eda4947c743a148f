/*
 * Abstract data-binding type for the bottom_sheet_fairy_category layout. It exposes the layout's
 * list, favourite label and home-indicator view as final fields that a concrete subclass fills
 * through the protected constructor. The inflate and bind overloads without a component delegate
 * to the overloads taking DataBindingUtil's default component. Those inflate with this layout id,
 * or look up the binding for an already inflated view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class BottomSheetFairyCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCategoryList;

  @NonNull
  public final TextView tvMyFavorite;

  @NonNull
  public final View viewHomeIndicator;

  protected BottomSheetFairyCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvCategoryList, TextView tvMyFavorite,
      View viewHomeIndicator) {
    // _localFieldCount is the number of observable fields the subclass tracks; the base class
    // sizes its listener storage from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCategoryList = rvCategoryList;
    this.tvMyFavorite = tvMyFavorite;
    this.viewHomeIndicator = viewHomeIndicator;
  }

  @NonNull
  public static BottomSheetFairyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetFairyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<com.dalritix.dalritix.databinding.BottomSheetFairyCategoryBinding>inflateInternal(inflater, R.layout.bottom_sheet_fairy_category, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetFairyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetFairyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the view is not attached and its root layout params are not resolved
    // against any parent.
    return ViewDataBinding.<com.dalritix.dalritix.databinding.BottomSheetFairyCategoryBinding>inflateInternal(inflater, R.layout.bottom_sheet_fairy_category, null, false, component);
  }

  public static BottomSheetFairyCategoryBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetFairyCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout id, so the view passed in must be the root of
    // bottom_sheet_fairy_category.
    return (BottomSheetFairyCategoryBinding)bind(component, view, R.layout.bottom_sheet_fairy_category);
  }
}
