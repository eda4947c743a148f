/*
 * Declares the binding for the time-stamp template row, exposing its two image views and one plain
 * View as final fields, with no bindable variable. The inflate overloads create the row from
 * R.layout.listitem_mind_key_time_stamp_template, and the bind overloads wrap an existing row.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemMindKeyTimeStampTemplateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivTemplateCheck;

  @NonNull
  public final View vCheckBg;

  /**
   * Stores the three views as given; the first three arguments go to the ViewDataBinding base.
   */
  protected ListitemMindKeyTimeStampTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTemplate, ImageView ivTemplateCheck, View vCheckBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTemplate = ivTemplate;
    this.ivTemplateCheck = ivTemplateCheck;
    this.vCheckBg = vCheckBg;
  }

  @NonNull
  public static ListitemMindKeyTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeyTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged with the template layout id.
    return ViewDataBinding.<ListitemMindKeyTimeStampTemplateBinding>inflateInternal(inflater, R.layout.listitem_mind_key_time_stamp_template, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMindKeyTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeyTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the row with no parent, so it is not attached and takes no parent layout params.
    return ViewDataBinding.<ListitemMindKeyTimeStampTemplateBinding>inflateInternal(inflater, R.layout.listitem_mind_key_time_stamp_template, null, false, component);
  }

  public static ListitemMindKeyTimeStampTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMindKeyTimeStampTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the template layout, since the result is cast to this type.
    return (ListitemMindKeyTimeStampTemplateBinding)bind(component, view, R.layout.listitem_mind_key_time_stamp_template);
  }
}
