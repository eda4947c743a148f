/*
 * Declares the binding for the sample screen, exposing the included app bar binding, a TabLayout
 * and a ViewPager2 as final fields. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind for layout activity_sample_v2, using the default binding
 * component unless a caller passes one. Subclasses supply the actual binding behaviour.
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

public abstract class ActivitySampleV2Binding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final TabLayout tlSample;

  @NonNull
  public final ViewPager2 vpSample;

  /**
   * The local field count tells the superclass how many observed objects the subclass will
   * register.
   */
  protected ActivitySampleV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, TabLayout tlSample, ViewPager2 vpSample) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.tlSample = tlSample;
    this.vpSample = vpSample;
  }

  @NonNull
  public static ActivitySampleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySampleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The deprecated overload lets a caller supply its own binding component.
    return ViewDataBinding.<ActivitySampleV2Binding>inflateInternal(inflater, R.layout.activity_sample_v2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySampleV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySampleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivitySampleV2Binding>inflateInternal(inflater, R.layout.activity_sample_v2, null, false, bindingComponent);
  }

  public static ActivitySampleV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySampleV2Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of an inflated activity_sample_v2 layout; the result is cast to
    // this type.
    return (ActivitySampleV2Binding)bind(bindingComponent, view, R.layout.activity_sample_v2);
  }
}
