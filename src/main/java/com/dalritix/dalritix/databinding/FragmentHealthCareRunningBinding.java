/*
 * Abstract data-binding class for the fragment_health_care_running layout, exposing its tab strip,
 * underline view and ViewPager2 as final fields that the constructor sets once. The inflate and
 * bind overloads that take no component fill in DataBindingUtil's default component and delegate
 * to the deprecated overloads. Those overloads inflate or bind against the same layout id through
 * ViewDataBinding.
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

public abstract class FragmentHealthCareRunningBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View vUnderline;

  @NonNull
  public final ViewPager2 vp;

  protected FragmentHealthCareRunningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, View vUnderline, ViewPager2 vp) {
    // The local field count tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.vUnderline = vUnderline;
    this.vp = vp;
  }

  @NonNull
  public static FragmentHealthCareRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the same delegation as the other component-free overloads, so every path ends in
    // inflateInternal or bind with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is forwarded together with attachToRoot, so the caller decides whether the new view
    // joins that parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_health_care_running, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHealthCareRunningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment here, so the caller must add the returned binding's
    // root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_health_care_running, null, false, component);
  }

  public static FragmentHealthCareRunningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealthCareRunningBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHealthCareRunningBinding)bind(component, view, R.layout.fragment_health_care_running);
  }
}
