/*
 * Declares typed fields for the views of the bottom_sheet_chose_food_list layout, together with
 * static methods that inflate or bind it through the data-binding runtime. The class is abstract:
 * inflateInternal and bind return an instance of a concrete subtype, which fills these fields
 * through the protected constructor. The four-argument inflate, the two-argument inflate that
 * takes a component, and the component-taking bind are deprecated. Each of the other three uses
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class BottomSheetChoseFoodListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clComplete;

  @NonNull
  public final ConstraintLayout clHandle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvChoseFoodTitle;

  @NonNull
  public final TextView tvComplete;

  protected BottomSheetChoseFoodListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clComplete, ConstraintLayout clHandle,
      RecyclerView rv, TextView tvChoseFoodTitle, TextView tvComplete) {
    // _localFieldCount sizes the base class's table of observed objects; a subtype passes how many
    // it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.clComplete = clComplete;
    this.clHandle = clHandle;
    this.rv = rv;
    this.tvChoseFoodTitle = tvChoseFoodTitle;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public static BottomSheetChoseFoodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers never have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetChoseFoodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to the runtime, so attaching happens during inflation rather than
    // afterwards.
    return ViewDataBinding.<BottomSheetChoseFoodListBinding>inflateInternal(inflater, R.layout.bottom_sheet_chose_food_list, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetChoseFoodListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetChoseFoodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the root comes back detached.
    return ViewDataBinding.<BottomSheetChoseFoodListBinding>inflateInternal(inflater, R.layout.bottom_sheet_chose_food_list, null, false, component);
  }

  @NonNull
  public static BottomSheetChoseFoodListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetChoseFoodListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the runtime which binding to produce for the view, and the result is
    // cast to this type.
    return (BottomSheetChoseFoodListBinding)bind(component, view, R.layout.bottom_sheet_chose_food_list);
  }
}
