/*
 * Abstract binding for the fanmaum main layout, exposing a bottom TabLayout and a ViewPager2. The
 * static factories either inflate activity_fanmaum_main or bind a view already inflated from it.
 * The overloads without a component pass DataBindingUtil's default component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityFanmaumMainBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tlBottom;

  @NonNull
  public final ViewPager2 vpMain;

  /**
   * The concrete subclass passes in the tab layout and the pager after locating them in the
   * inflated tree.
   */
  protected ActivityFanmaumMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tlBottom, ViewPager2 vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlBottom = tlBottom;
    this.vpMain = vpMain;
  }

  @NonNull
  public static ActivityFanmaumMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFanmaumMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityFanmaumMainBinding>inflateInternal(inflater, R.layout.activity_fanmaum_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFanmaumMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFanmaumMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<ActivityFanmaumMainBinding>inflateInternal(inflater, R.layout.activity_fanmaum_main, null, false, component);
  }

  @NonNull
  public static ActivityFanmaumMainBinding bind(@NonNull View view) {
    // Wraps a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFanmaumMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_fanmaum_main.
    return (ActivityFanmaumMainBinding)bind(component, view, R.layout.activity_fanmaum_main);
  }
}
