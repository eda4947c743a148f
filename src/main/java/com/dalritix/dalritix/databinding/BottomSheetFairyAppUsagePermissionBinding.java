/*
 * Declares typed fields for the twelve views of the bottom_sheet_fairy_app_usage_permission
 * layout: a confirm button, a privacy-policy checkbox and text, two guidelines, two images, a
 * cashback list, a permission text and two plain views. The class is abstract, and the inflate and
 * bind methods return a concrete subtype from the data-binding runtime, which fills the fields
 * through the protected constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class BottomSheetFairyAppUsagePermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckBox cbPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivBottomGradient;

  @NonNull
  public final RecyclerView rvCashbackList;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRequestPermission;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewHomeIndicator;

  /**
   * The twelve views arrive in the same order as the fields. Several neighbours share a type
   * (glEnd and glStart, ivBanner and ivBottomGradient, tvPrivacyPolicy and tvRequestPermission,
   * viewDivider and viewHomeIndicator), so swapping either pair of arguments still compiles but
   * puts the wrong view in each field.
   */
  protected BottomSheetFairyAppUsagePermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, CheckBox cbPrivacyPolicy,
      ConstraintLayout clPrivacyPolicy, Guideline glEnd, Guideline glStart, ImageView ivBanner,
      ImageView ivBottomGradient, RecyclerView rvCashbackList, TextView tvPrivacyPolicy,
      TextView tvRequestPermission, View viewDivider, View viewHomeIndicator) {
    // _localFieldCount tells the base class how many observed objects the subtype tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cbPrivacyPolicy = cbPrivacyPolicy;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivBanner = ivBanner;
    this.ivBottomGradient = ivBottomGradient;
    this.rvCashbackList = rvCashbackList;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRequestPermission = tvRequestPermission;
    this.viewDivider = viewDivider;
    this.viewHomeIndicator = viewHomeIndicator;
  }

  @NonNull
  public static BottomSheetFairyAppUsagePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so the caller does not have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetFairyAppUsagePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is given directly to the runtime, so with a non-null root the view is attached
    // during inflation.
    return ViewDataBinding.<BottomSheetFairyAppUsagePermissionBinding>inflateInternal(inflater, R.layout.bottom_sheet_fairy_app_usage_permission, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetFairyAppUsagePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetFairyAppUsagePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the returned root view has no parent.
    return ViewDataBinding.<BottomSheetFairyAppUsagePermissionBinding>inflateInternal(inflater, R.layout.bottom_sheet_fairy_app_usage_permission, null, false, component);
  }

  @NonNull
  public static BottomSheetFairyAppUsagePermissionBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetFairyAppUsagePermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout ID lets the runtime create the matching binding, and the result is cast
    // to this type.
    return (BottomSheetFairyAppUsagePermissionBinding)bind(component, view, R.layout.bottom_sheet_fairy_app_usage_permission);
  }
}
