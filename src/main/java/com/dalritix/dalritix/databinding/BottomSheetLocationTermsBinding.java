/*
 * Abstract data-binding type for the bottom_sheet_location_terms layout. It exposes a description
 * container, a location icon, several text views and an underline view as final fields set by a
 * concrete subclass. Component-less inflate and bind overloads pass DataBindingUtil's default
 * component to overloads that inflate or bind by this layout id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class BottomSheetLocationTermsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLocationDesc;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationDesc;

  @NonNull
  public final TextView tvLocationOption;

  @NonNull
  public final TextView tvLocationTerms;

  @NonNull
  public final TextView tvPermissionGuideTitle;

  @NonNull
  public final View vUnderline;

  /**
   * The subclass must pass views in this parameter order, which matches field order.
   */
  protected BottomSheetLocationTermsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clLocationDesc, ImageView ivLocation,
      TextView tvConfirm, TextView tvLocation, TextView tvLocationDesc, TextView tvLocationOption,
      TextView tvLocationTerms, TextView tvPermissionGuideTitle, View vUnderline) {
    // The base class receives the root and the count of observable fields before the view fields
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.clLocationDesc = clLocationDesc;
    this.ivLocation = ivLocation;
    this.tvConfirm = tvConfirm;
    this.tvLocation = tvLocation;
    this.tvLocationDesc = tvLocationDesc;
    this.tvLocationOption = tvLocationOption;
    this.tvLocationTerms = tvLocationTerms;
    this.tvPermissionGuideTitle = tvPermissionGuideTitle;
    this.vUnderline = vUnderline;
  }

  @NonNull
  public static BottomSheetLocationTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetLocationTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id determines which concrete binding is created for the inflated views.
    return ViewDataBinding.<com.dalritix.dalritix.databinding.BottomSheetLocationTermsBinding>inflateInternal(inflater, R.layout.bottom_sheet_location_terms, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetLocationTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetLocationTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means no attachment and no parent layout params.
    return ViewDataBinding.<com.dalritix.dalritix.databinding.BottomSheetLocationTermsBinding>inflateInternal(inflater, R.layout.bottom_sheet_location_terms, null, false, component);
  }

  public static BottomSheetLocationTermsBinding bind(@NonNull View view) {
    // For a view that is already inflated; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetLocationTermsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of bottom_sheet_location_terms, because the binding is looked up
    // by that layout id.
    return (BottomSheetLocationTermsBinding)bind(component, view, R.layout.bottom_sheet_location_terms);
  }
}
