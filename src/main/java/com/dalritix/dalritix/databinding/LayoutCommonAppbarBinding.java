/*
 * Declares the typed view fields of an app-bar layout on top of ViewDataBinding and delegates
 * creation to the library's inflateInternal and bind helpers with R.layout.layout_common_appbar.
 * Each non-deprecated overload fetches DataBindingUtil.getDefaultComponent() and forwards to its
 * deprecated twin, which takes an explicit component. The library creates the instance for that
 * layout id, and subclasses fill this field set through the protected constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutCommonAppbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAppBar;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llLeftMenu;

  @NonNull
  public final LinearLayout llRightMenu;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass in views they have already located. _localFieldCount tells ViewDataBinding how
   * many observable fields to track.
   */
  protected LayoutCommonAppbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAppBar, ImageView ivTitle, LinearLayout llLeftMenu,
      LinearLayout llRightMenu, LinearLayout llTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAppBar = clAppBar;
    this.ivTitle = ivTitle;
    this.llLeftMenu = llLeftMenu;
    this.llRightMenu = llRightMenu;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutCommonAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is honoured by the library call itself, so this method does no manual addView.
    return ViewDataBinding.<LayoutCommonAppbarBinding>inflateInternal(inflater, R.layout.layout_common_appbar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommonAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root stays detached and gets no layout params from a parent.
    return ViewDataBinding.<LayoutCommonAppbarBinding>inflateInternal(inflater, R.layout.layout_common_appbar, null, false, component);
  }

  @NonNull
  public static LayoutCommonAppbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonAppbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library's bind returns the general ViewDataBinding type.
    return (LayoutCommonAppbarBinding)bind(component, view, R.layout.layout_common_appbar);
  }
}
