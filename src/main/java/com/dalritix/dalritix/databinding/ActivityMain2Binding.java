/*
 * Declares typed, non-null handles to the views of layout activity_main_2 and the static ways to
 * create or attach a binding for it. Every inflate overload ends in inflateInternal with that
 * layout ID. Every bind overload ends in the base class's bind with the same ID. The concrete
 * subclass fills the fields through the protected constructor. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dalritix.dalritix.R;
import com.dalritix.mediation.ad.ui.MediationAdView;

public abstract class ActivityMain2Binding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clTooltipWithHome;

  @NonNull
  public final ConstraintLayout clTooltipWithoutHome;

  @NonNull
  public final ImageView ivAdvantageTooltipWithHome;

  @NonNull
  public final ImageView ivAdvantageTooltipWithoutHome;

  @NonNull
  public final ImageView ivCashTalkTooltipWithHome;

  @NonNull
  public final ImageView ivCashTalkTooltipWithoutHome;

  @NonNull
  public final ImageView ivLockscreenOnMsg;

  @NonNull
  public final LinearLayout llBottomNavigation;

  @NonNull
  public final View vAdLine;

  /**
   * The mediation ad view type comes from the separate mediation package imported above.
   */
  @NonNull
  public final MediationAdView vMediationAdView;

  @NonNull
  public final ViewPager2 vpMain;

  /**
   * The subclass passes the views in slot order, each cast from its bindings-array entry.
   * _localFieldCount tells the base class how many observed fields to track.
   */
  protected ActivityMain2Binding(Object _bindingComponent, View _root, int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clTooltipWithHome, ConstraintLayout clTooltipWithoutHome, ImageView ivAdvantageTooltipWithHome, ImageView ivAdvantageTooltipWithoutHome, ImageView ivCashTalkTooltipWithHome, ImageView ivCashTalkTooltipWithoutHome, ImageView ivLockscreenOnMsg, LinearLayout llBottomNavigation, View vAdLine, MediationAdView vMediationAdView, ViewPager2 vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clTooltipWithHome = clTooltipWithHome;
    this.clTooltipWithoutHome = clTooltipWithoutHome;
    this.ivAdvantageTooltipWithHome = ivAdvantageTooltipWithHome;
    this.ivAdvantageTooltipWithoutHome = ivAdvantageTooltipWithoutHome;
    this.ivCashTalkTooltipWithHome = ivCashTalkTooltipWithHome;
    this.ivCashTalkTooltipWithoutHome = ivCashTalkTooltipWithoutHome;
    this.ivLockscreenOnMsg = ivLockscreenOnMsg;
    this.llBottomNavigation = llBottomNavigation;
    this.vAdLine = vAdLine;
    this.vMediationAdView = vMediationAdView;
    this.vpMain = vpMain;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, following LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main_2 and returns the binding built for that
    // layout, typed as this class.
    return ViewDataBinding.<ActivityMain2Binding>inflateInternal(inflater, R.layout.activity_main_2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, matching the null root and false attach in the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree whose layout params come from
    // the XML alone.
    return ViewDataBinding.<ActivityMain2Binding>inflateInternal(inflater, R.layout.activity_main_2, null, false, component);
  }

  public static ActivityMain2Binding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_main_2 for the lookup to yield this
    // binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMain2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind is keyed on R.layout.activity_main_2.
    return (ActivityMain2Binding)bind(component, view, R.layout.activity_main_2);
  }
}
