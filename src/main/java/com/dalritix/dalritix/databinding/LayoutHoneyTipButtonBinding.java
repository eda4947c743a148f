/*
 * Holds typed references to the eight views of the layout_honey_tip_button layout for the data
 * binding runtime in ViewDataBinding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout, and every bind overload ends in
 * ViewDataBinding.bind. The overloads without a component argument first fetch DataBindingUtil's
 * default component. The class is abstract, so callers get instances from these static methods,
 * not from the protected constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutHoneyTipButtonBinding extends ViewDataBinding {
  public final ConstraintLayout clParent;

  public final ImageView ivArrowIcon;

  public final ImageView ivIcon;

  public final TextView tvDescription;

  public final TextView tvTitle;

  public final View vSkeletonDescription;

  public final View vSkeletonIcon;

  public final View vSkeletonTitle;

  /**
   * Each view is stored once in a final field, so the references stay fixed for the binding's
   * lifetime; _localFieldCount is only passed on to ViewDataBinding.
   */
  protected LayoutHoneyTipButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clParent, ImageView ivArrowIcon, ImageView ivIcon, TextView tvDescription,
      TextView tvTitle, View vSkeletonDescription, View vSkeletonIcon, View vSkeletonTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.ivArrowIcon = ivArrowIcon;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vSkeletonDescription = vSkeletonDescription;
    this.vSkeletonIcon = vSkeletonIcon;
    this.vSkeletonTitle = vSkeletonTitle;
  }

  public static LayoutHoneyTipButtonBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated overload; its only added step is supplying the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHoneyTipButtonBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutHoneyTipButtonBinding>inflateInternal(inflater, R.layout.layout_honey_tip_button, root, attachToRoot, component);
  }

  public static LayoutHoneyTipButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHoneyTipButtonBinding inflate(LayoutInflater inflater, Object component) {
    // With a null root and attachToRoot false, the inflated layout has no parent, so the caller
    // must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<LayoutHoneyTipButtonBinding>inflateInternal(inflater, R.layout.layout_honey_tip_button, null, false, component);
  }

  public static LayoutHoneyTipButtonBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHoneyTipButtonBinding bind(View view, Object component) {
    // ViewDataBinding.bind is declared to return the base type, so this cast throws
    // ClassCastException if the binding it returns is of another class.
    return (LayoutHoneyTipButtonBinding)bind(component, view, R.layout.layout_honey_tip_button);
  }
}
