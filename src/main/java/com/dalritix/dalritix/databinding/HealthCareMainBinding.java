/*
 * Declares the typed view fields of the health_care_main data-binding layout and the static entry
 * points that create a binding or attach one to a view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout id and a binding component; the non-deprecated
 * overloads supply DataBindingUtil's default component. bind wraps a view that is already
 * inflated. The concrete subclass fills the fields through the protected constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.google.android.material.tabs.TabLayout;

public abstract class HealthCareMainBinding extends ViewDataBinding {
  /**
   * Holder for the included common app bar. It is a nested binding rather than a plain view, so
   * its own views are reached through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ImageView lavBannerSkeleton;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View vAdLine;

  @NonNull
  public final View vUnderLine;

  @NonNull
  public final ViewPager2 vpHealthCare;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The subclass passes
   * the matching views in the parameter order declared here.
   */
  protected HealthCareMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ConstraintLayout bannerContainer,
      ImageView lavBannerSkeleton, MediationBannerView mbv, TabLayout tabLayout, View vAdLine,
      View vUnderLine, ViewPager2 vpHealthCare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.lavBannerSkeleton = lavBannerSkeleton;
    this.mbv = mbv;
    this.tabLayout = tabLayout;
    this.vAdLine = vAdLine;
    this.vUnderLine = vUnderLine;
    this.vpHealthCare = vpHealthCare;
  }

  @NonNull
  public static HealthCareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HealthCareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HealthCareMainBinding>inflateInternal(inflater, R.layout.health_care_main, root, attachToRoot, component);
  }

  @NonNull
  public static HealthCareMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root comes back detached and takes no layout
    // params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HealthCareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HealthCareMainBinding>inflateInternal(inflater, R.layout.health_care_main, null, false, component);
  }

  public static HealthCareMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HealthCareMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from health_care_main. The layout id tells the library
    // which binding class to build for it.
    return (HealthCareMainBinding)bind(component, view, R.layout.health_care_main);
  }
}
