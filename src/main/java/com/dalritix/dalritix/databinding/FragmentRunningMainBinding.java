/*
 * Declares the typed view fields and the vm variable for the running main layout, plus factory
 * methods that inflate or wrap that layout. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call inflateInternal with
 * R.layout.fragment_running_main. The bind overloads do the same for a view that is already
 * inflated. setVm is abstract; a subclass supplies how a new vm is stored and applied.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.NestedScrollableHost;
import com.dalritix.dalritix.v2.view.healthCare.component.PageIndicatorView;
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel;

public abstract class FragmentRunningMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFreeRunning;

  @NonNull
  public final ConstraintLayout clFreeRunningTitle;

  @NonNull
  public final ConstraintLayout clRecentRunningPlan;

  @NonNull
  public final ConstraintLayout clRunningButton;

  @NonNull
  public final ConstraintLayout clRunningPlan;

  @NonNull
  public final ConstraintLayout clRunningPlanTitle;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final LottieAnimationView lavTopRunning;

  @NonNull
  public final NestedScrollableHost nshRecentRunningPlan;

  @NonNull
  public final NestedScrollableHost nshRunningPlan;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final PageIndicatorView pivRecentRunningPlan;

  @NonNull
  public final PageIndicatorView pivRunningPlan;

  @NonNull
  public final TextView tvFreeRunningDesc;

  @NonNull
  public final TextView tvFreeRunningSubDesc;

  @NonNull
  public final TextView tvFreeRunningSubTitle;

  @NonNull
  public final TextView tvFreeRunningTitle;

  @NonNull
  public final TextView tvRecentRunningPlanTitle;

  @NonNull
  public final ImageView tvRunningArrow;

  @NonNull
  public final TextView tvRunningPlanDesc;

  @NonNull
  public final TextView tvRunningPlanTitle;

  @NonNull
  public final TextView tvRunningTitle;

  @NonNull
  public final ViewPager2 vpRecentRunningPlan;

  @NonNull
  public final ViewPager2 vpRunningPlan;

  /**
   * Holds the vm last given to setVm and read by getVm; it is null until a vm is set.
   */
  @Bindable
  protected RunMainViewModel mVm;

  /**
   * Subclasses pass the views in this parameter order, along with the count of observed local
   * fields, which the superclass uses to size its observer slots.
   */
  protected FragmentRunningMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clFreeRunning, ConstraintLayout clFreeRunningTitle,
      ConstraintLayout clRecentRunningPlan, ConstraintLayout clRunningButton,
      ConstraintLayout clRunningPlan, ConstraintLayout clRunningPlanTitle, FrameLayout flBanner,
      LottieAnimationView lavTopRunning, NestedScrollableHost nshRecentRunningPlan,
      NestedScrollableHost nshRunningPlan, NestedScrollView nsvContent,
      PageIndicatorView pivRecentRunningPlan, PageIndicatorView pivRunningPlan,
      TextView tvFreeRunningDesc, TextView tvFreeRunningSubDesc, TextView tvFreeRunningSubTitle,
      TextView tvFreeRunningTitle, TextView tvRecentRunningPlanTitle, ImageView tvRunningArrow,
      TextView tvRunningPlanDesc, TextView tvRunningPlanTitle, TextView tvRunningTitle,
      ViewPager2 vpRecentRunningPlan, ViewPager2 vpRunningPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFreeRunning = clFreeRunning;
    this.clFreeRunningTitle = clFreeRunningTitle;
    this.clRecentRunningPlan = clRecentRunningPlan;
    this.clRunningButton = clRunningButton;
    this.clRunningPlan = clRunningPlan;
    this.clRunningPlanTitle = clRunningPlanTitle;
    this.flBanner = flBanner;
    this.lavTopRunning = lavTopRunning;
    this.nshRecentRunningPlan = nshRecentRunningPlan;
    this.nshRunningPlan = nshRunningPlan;
    this.nsvContent = nsvContent;
    this.pivRecentRunningPlan = pivRecentRunningPlan;
    this.pivRunningPlan = pivRunningPlan;
    this.tvFreeRunningDesc = tvFreeRunningDesc;
    this.tvFreeRunningSubDesc = tvFreeRunningSubDesc;
    this.tvFreeRunningSubTitle = tvFreeRunningSubTitle;
    this.tvFreeRunningTitle = tvFreeRunningTitle;
    this.tvRecentRunningPlanTitle = tvRecentRunningPlanTitle;
    this.tvRunningArrow = tvRunningArrow;
    this.tvRunningPlanDesc = tvRunningPlanDesc;
    this.tvRunningPlanTitle = tvRunningPlanTitle;
    this.tvRunningTitle = tvRunningTitle;
    this.vpRecentRunningPlan = vpRecentRunningPlan;
    this.vpRunningPlan = vpRunningPlan;
  }

  /**
   * Abstract, so the concrete binding decides how a new vm, including null, is applied to the
   * views.
   */
  public abstract void setVm(@Nullable RunMainViewModel vm);

  @Nullable
  public RunMainViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentRunningMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it, as with LayoutInflater.
   */
  @NonNull
  public static FragmentRunningMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRunningMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding runtime inflates R.layout.fragment_running_main and returns the binding it
    // builds for that layout, typed as this class.
    return ViewDataBinding.<FragmentRunningMainBinding>inflateInternal(inflater, R.layout.fragment_running_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRunningMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent, so the returned root view is detached and
    // uses default layout parameters.
    return ViewDataBinding.<FragmentRunningMainBinding>inflateInternal(inflater, R.layout.fragment_running_main, null, false, component);
  }

  public static FragmentRunningMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRunningMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for the given view; the cast narrows
    // the generic result to this class.
    return (FragmentRunningMainBinding)bind(component, view, R.layout.fragment_running_main);
  }
}
