/*
 * Declares the data-binding class for the Wear OS screen. Unlike the view bindings here, it
 * extends ViewDataBinding, is abstract, and carries a bindable WearableViewModel alongside its
 * view fields. Every inflate and bind overload ends in a ViewDataBinding call with
 * R.layout.activity_wear_os and a binding component. That component is DataBindingUtil's default
 * unless a caller passes its own to a deprecated overload. Subclasses must implement setViewModel,
 * while getViewModel only reads the protected field.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.wearos.view.WearableViewModel;
import com.dalritix.dalritix.v2.util.view.TopSnackBar;

public abstract class ActivityWearOsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clCashwearOs;

  @NonNull
  public final ConstraintLayout clWearOsConnect;

  @NonNull
  public final ConstraintLayout clWearUpdateButton;

  @NonNull
  public final ImageView ivWearOsLogo;

  @NonNull
  public final ImageView ivWearOsMain;

  @NonNull
  public final ImageView ivWearUpdateArrow;

  @NonNull
  public final SwitchCompat swWearable;

  @NonNull
  public final TopSnackBar topSnackBar;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvWearUpdate;

  @Bindable
  protected WearableViewModel mViewModel;

  /**
   * The first three arguments go unchanged to the ViewDataBinding constructor, and the view fields
   * are then assigned once. The constructor is protected, so instances come only from subclasses
   * created through the inflate and bind paths.
   */
  protected ActivityWearOsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ConstraintLayout clCashwearOs,
      ConstraintLayout clWearOsConnect, ConstraintLayout clWearUpdateButton, ImageView ivWearOsLogo,
      ImageView ivWearOsMain, ImageView ivWearUpdateArrow, SwitchCompat swWearable,
      TopSnackBar topSnackBar, TextView tvContent1, TextView tvContent2, TextView tvWearUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clCashwearOs = clCashwearOs;
    this.clWearOsConnect = clWearOsConnect;
    this.clWearUpdateButton = clWearUpdateButton;
    this.ivWearOsLogo = ivWearOsLogo;
    this.ivWearOsMain = ivWearOsMain;
    this.ivWearUpdateArrow = ivWearUpdateArrow;
    this.swWearable = swWearable;
    this.topSnackBar = topSnackBar;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvWearUpdate = tvWearUpdate;
  }

  /**
   * Abstract, so the subclass decides how the model is stored and which bindings are refreshed
   * when it changes.
   */
  public abstract void setViewModel(@Nullable WearableViewModel viewModel);

  @Nullable
  public WearableViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWearOsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWearOsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal handles attaching to root itself, unlike the ViewBinding classes here, which
    // call addView explicitly.
    return ViewDataBinding.<ActivityWearOsBinding>inflateInternal(inflater, R.layout.activity_wear_os, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWearOsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWearOsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated layout is not attached to any parent.
    return ViewDataBinding.<ActivityWearOsBinding>inflateInternal(inflater, R.layout.activity_wear_os, null, false, component);
  }

  public static ActivityWearOsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWearOsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind is given the layout ID, and its result is cast to this type,
    // so the view must be the root of R.layout.activity_wear_os.
    return (ActivityWearOsBinding)bind(component, view, R.layout.activity_wear_os);
  }
}
