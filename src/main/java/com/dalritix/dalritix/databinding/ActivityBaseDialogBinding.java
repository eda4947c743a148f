package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

/**
 * Binding for R.layout.activity_base_dialog. Each field is a view with an id in that layout and is
 * non-null once the binding exists.
 */
public abstract class ActivityBaseDialogBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView svAlert;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTime;

  protected ActivityBaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView svAlert, TextView tvContent, TextView tvNegative, TextView tvPositive,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svAlert = svAlert;
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so adapters registered there also apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params and may be null.
    return ViewDataBinding.<ActivityBaseDialogBinding>inflateInternal(inflater, R.layout.activity_base_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<ActivityBaseDialogBinding>inflateInternal(inflater, R.layout.activity_base_dialog, null, false, component);
  }

  public static ActivityBaseDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_base_dialog layout for the cast to hold.
    return (ActivityBaseDialogBinding)bind(component, view, R.layout.activity_base_dialog);
  }
}
