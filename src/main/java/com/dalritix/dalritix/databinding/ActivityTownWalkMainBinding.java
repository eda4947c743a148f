/*
 * Declares the data-binding class for the town walk main screen. It holds typed, final references
 * to the screen's views, two nested layout bindings and a bindable TownWalkMainViewModel slot. The
 * class is abstract: setViewModel and the work of turning view model state into view changes are
 * left to a subclass, which ViewDataBinding.inflateInternal and bind return for
 * R.layout.activity_town_walk_main. Every static inflate and bind overload ends in one of those
 * two library calls, using DataBindingUtil's default component unless the caller passes one.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainViewModel;

public abstract class ActivityTownWalkMainBinding extends ViewDataBinding {
  /**
   * A full binding object for the included common app bar layout, with its own views, rather than
   * a plain view.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ConstraintLayout clBottomNavBar;

  @NonNull
  public final ImageView ivAroundWalkMyPage;

  @NonNull
  public final LottieAnimationView lavBannerSkeleton;

  @NonNull
  public final LinearLayout llAroundWalkNavButton;

  @NonNull
  public final LinearLayout llHomeNavButton;

  @NonNull
  public final LinearLayout llTownLifeNavButton;

  @NonNull
  public final LinearLayout llTrailRecordNavButton;

  @NonNull
  public final MediationBannerView mbv;

  /**
   * Nested binding for the guide tooltip layout, reached through its own binding class rather than
   * as a raw view.
   */
  @NonNull
  public final LayoutTownWalkGuideTooltipBinding townWalkGuideTooltip;

  @NonNull
  public final TextView tvTownWalkGuide;

  @NonNull
  public final View vAdLine;

  @NonNull
  public final ViewPager2 vpTownWalk;

  /**
   * Holds the last model given to setViewModel; getViewModel and the subclass's refresh read it.
   * It is null until set.
   */
  @Bindable
  protected TownWalkMainViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable sources this binding tracks, so it
   * can size its listener storage.
   */
  protected ActivityTownWalkMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ConstraintLayout bannerContainer,
      ConstraintLayout clBottomNavBar, ImageView ivAroundWalkMyPage,
      LottieAnimationView lavBannerSkeleton, LinearLayout llAroundWalkNavButton,
      LinearLayout llHomeNavButton, LinearLayout llTownLifeNavButton,
      LinearLayout llTrailRecordNavButton, MediationBannerView mbv,
      LayoutTownWalkGuideTooltipBinding townWalkGuideTooltip, TextView tvTownWalkGuide, View vAdLine,
      ViewPager2 vpTownWalk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.clBottomNavBar = clBottomNavBar;
    this.ivAroundWalkMyPage = ivAroundWalkMyPage;
    this.lavBannerSkeleton = lavBannerSkeleton;
    this.llAroundWalkNavButton = llAroundWalkNavButton;
    this.llHomeNavButton = llHomeNavButton;
    this.llTownLifeNavButton = llTownLifeNavButton;
    this.llTrailRecordNavButton = llTrailRecordNavButton;
    this.mbv = mbv;
    this.townWalkGuideTooltip = townWalkGuideTooltip;
    this.tvTownWalkGuide = tvTownWalkGuide;
    this.vAdLine = vAdLine;
    this.vpTownWalk = vpTownWalk;
  }

  /**
   * The subclass stores the model, marks the binding dirty and schedules a rebind so the views
   * follow the new model.
   */
  public abstract void setViewModel(@Nullable TownWalkMainViewModel viewModel);

  @Nullable
  public TownWalkMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Attaching to root is handled inside ViewDataBinding.inflateInternal, not by this class.
   */
  @NonNull
  public static ActivityTownWalkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTownWalkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout id must map to a binding of this class.
    return (ActivityTownWalkMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_town_walk_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTownWalkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTownWalkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityTownWalkMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_town_walk_main, null, false, component);
  }

  /**
   * Binds an already inflated view tree instead of inflating one; the view must come from
   * activity_town_walk_main.
   */
  public static ActivityTownWalkMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTownWalkMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTownWalkMainBinding)bind(component, view, R.layout.activity_town_walk_main);
  }
}
