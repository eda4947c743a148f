/*
 * Declares the screen's data-binding fields and the static factories that inflate or bind the
 * activity_geniet layout. The fields are an included app bar binding, a tab layout, a text view
 * and a ViewPager2. Every overload ends in the library's inflateInternal or bind with that layout
 * id, and the overloads without a component argument pass DataBindingUtil's default component.
 * Subclasses fill the fields through the protected constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityGenietBinding extends ViewDataBinding {
  /**
   * This is the binding of the included app bar layout rather than a View, so its own views are
   * reached through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final TabLayout tlGeniet;

  @NonNull
  public final TextView tvGenietToast;

  @NonNull
  public final ViewPager2 vpGeniet;

  /**
   * _localFieldCount goes to the superclass as the number of observed fields that a subclass
   * tracks.
   */
  protected ActivityGenietBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, TabLayout tlGeniet, TextView tvGenietToast,
      ViewPager2 vpGeniet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.tlGeniet = tlGeniet;
    this.tvGenietToast = tvGenietToast;
    this.vpGeniet = vpGeniet;
  }

  @NonNull
  public static ActivityGenietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGenietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGenietBinding>inflateInternal(inflater, R.layout.activity_geniet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGenietBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGenietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGenietBinding>inflateInternal(inflater, R.layout.activity_geniet, null, false, component);
  }

  public static ActivityGenietBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGenietBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding for the view and layout id, and the cast
    // assumes that binding was built for activity_geniet.
    return (ActivityGenietBinding)bind(component, view, R.layout.activity_geniet);
  }
}
