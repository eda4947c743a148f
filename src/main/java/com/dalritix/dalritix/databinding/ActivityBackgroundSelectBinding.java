/*
 * Exposes four views of the background-select layout (two images, a wallpaper list and a title) as
 * non-null final fields, and offers static inflate and bind entry points that all resolve through
 * the data-binding library using this layout's resource ID. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class ActivityBackgroundSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivOpacity;

  @NonNull
  public final RecyclerView rvWallpaper;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views handed over by the concrete binding; the component, root and local field
   * count go to ViewDataBinding unchanged.
   */
  protected ActivityBackgroundSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackground, ImageView ivOpacity, RecyclerView rvWallpaper, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.ivOpacity = ivOpacity;
    this.rvWallpaper = rvWallpaper;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_background_select through DataBindingUtil and
    // returns the binding the library maps to that layout, typed by the explicit type argument.
    return ViewDataBinding.<ActivityBackgroundSelectBinding>inflateInternal(inflater, R.layout.activity_background_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the returned root is not attached to any view group.
    return ViewDataBinding.<ActivityBackgroundSelectBinding>inflateInternal(inflater, R.layout.activity_background_select, null, false, component);
  }

  public static ActivityBackgroundSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBackgroundSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout; the library finds the binding for the given layout ID,
    // and the cast fixes its static type.
    return (ActivityBackgroundSelectBinding)bind(component, view, R.layout.activity_background_select);
  }
}
