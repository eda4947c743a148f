/*
 * Declares a row's typed view references, including a nested binding for an included stock-info
 * layout. It also holds four bindable inputs (a HomeStepState, a click handler, a Boolean flag and
 * a StringFormatter) that a concrete subclass turns into view updates. Callers create the row
 * through inflate or bind, which defer to the data-binding library with this row's layout id, then
 * supply the inputs through the abstract setters. Each getter returns the protected field behind
 * it, so it reads null until something assigns that field.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;
import com.dalritix.dalritix.v2.util.StringFormatter;
import com.dalritix.dalritix.v2.view.main.home.HomeContract2;
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState;

/**
 * Abstract so the library can supply the class that holds the binding logic. Callers only ever see
 * this type.
 */
public abstract class ListitemHomeStepBinding extends ViewDataBinding {
  @NonNull
  public final LayoutLineStockInfoBinding clLineStock;

  @NonNull
  public final ConstraintLayout clRefresh;

  @NonNull
  public final ConstraintLayout clWearOsButton;

  @NonNull
  public final ConstraintLayout clWeather;

  @NonNull
  public final ConstraintLayout clWeatherError;

  @NonNull
  public final CircleProgressView cpvProgress;

  @NonNull
  public final FrameLayout flSkeleton;

  @NonNull
  public final Group gpNews;

  @NonNull
  public final Group gpTimeStampTooltip;

  @NonNull
  public final ImageView ivAnalysis;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCash;

  @NonNull
  public final ImageView ivCashDoc;

  @NonNull
  public final ImageView ivCashTalkIcon;

  @NonNull
  public final ImageView ivCashWatchIcon;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivNewsBackground;

  @NonNull
  public final ImageView ivNewsFeedbackIcon;

  @NonNull
  public final ImageView ivNewsTail;

  @NonNull
  public final ImageView ivStepBackground;

  @NonNull
  public final ImageView ivTimeStampTooltipTail;

  @NonNull
  public final ImageView ivUserProfile;

  @NonNull
  public final ImageView ivWearOs;

  @NonNull
  public final ImageView ivWeatherBrief;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCashTalkBadge;

  @NonNull
  public final TextView tvMyCouponBox;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvNewsIcon;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepKcal;

  @NonNull
  public final TextView tvStepMeter;

  @NonNull
  public final TextView tvStepMin;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvStepUnit;

  @NonNull
  public final TextView tvTimeStampTooltip;

  @NonNull
  public final TextView tvWearOS;

  @NonNull
  public final TextView tvWeatherBrief;

  @NonNull
  public final TextView tvWeatherError;

  @NonNull
  public final View vLeftDivider;

  @NonNull
  public final View vNewsTouchBackground;

  @NonNull
  public final View vRightDivider;

  @Bindable
  protected HomeStepState mState;

  @Bindable
  protected HomeContract2.OnClickStepInfo mEvent;

  /**
   * Boxed Boolean, so it can hold null as well as true and false. Code reading it must handle null
   * separately from false.
   */
  @Bindable
  protected Boolean mIntegratedState;

  @Bindable
  protected StringFormatter mFormatText;

  /**
   * The subclass passes the views in this parameter order. Each is stored once, because every view
   * field is final.
   */
  protected ListitemHomeStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutLineStockInfoBinding clLineStock, ConstraintLayout clRefresh,
      ConstraintLayout clWearOsButton, ConstraintLayout clWeather,
      ConstraintLayout clWeatherError, CircleProgressView cpvProgress, FrameLayout flSkeleton,
      Group gpNews, Group gpTimeStampTooltip, ImageView ivAnalysis, ImageView ivArrow,
      ImageView ivCamera, ImageView ivCash, ImageView ivCashDoc, ImageView ivCashTalkIcon,
      ImageView ivCashWatchIcon, ImageView ivGallery, ImageView ivLocation,
      ImageView ivNewsBackground, ImageView ivNewsFeedbackIcon, ImageView ivNewsTail,
      ImageView ivStepBackground, ImageView ivTimeStampTooltipTail, ImageView ivUserProfile,
      ImageView ivWearOs, ImageView ivWeatherBrief, TextView tvAddress, TextView tvCash,
      TextView tvCashTalkBadge, TextView tvMyCouponBox, TextView tvNews, TextView tvNewsIcon,
      TextView tvRefresh, TextView tvStep, TextView tvStepKcal, TextView tvStepMeter,
      TextView tvStepMin, TextView tvStepTitle, TextView tvStepUnit, TextView tvTimeStampTooltip,
      TextView tvWearOS, TextView tvWeatherBrief, TextView tvWeatherError, View vLeftDivider,
      View vNewsTouchBackground, View vRightDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLineStock = clLineStock;
    this.clRefresh = clRefresh;
    this.clWearOsButton = clWearOsButton;
    this.clWeather = clWeather;
    this.clWeatherError = clWeatherError;
    this.cpvProgress = cpvProgress;
    this.flSkeleton = flSkeleton;
    this.gpNews = gpNews;
    this.gpTimeStampTooltip = gpTimeStampTooltip;
    this.ivAnalysis = ivAnalysis;
    this.ivArrow = ivArrow;
    this.ivCamera = ivCamera;
    this.ivCash = ivCash;
    this.ivCashDoc = ivCashDoc;
    this.ivCashTalkIcon = ivCashTalkIcon;
    this.ivCashWatchIcon = ivCashWatchIcon;
    this.ivGallery = ivGallery;
    this.ivLocation = ivLocation;
    this.ivNewsBackground = ivNewsBackground;
    this.ivNewsFeedbackIcon = ivNewsFeedbackIcon;
    this.ivNewsTail = ivNewsTail;
    this.ivStepBackground = ivStepBackground;
    this.ivTimeStampTooltipTail = ivTimeStampTooltipTail;
    this.ivUserProfile = ivUserProfile;
    this.ivWearOs = ivWearOs;
    this.ivWeatherBrief = ivWeatherBrief;
    this.tvAddress = tvAddress;
    this.tvCash = tvCash;
    this.tvCashTalkBadge = tvCashTalkBadge;
    this.tvMyCouponBox = tvMyCouponBox;
    this.tvNews = tvNews;
    this.tvNewsIcon = tvNewsIcon;
    this.tvRefresh = tvRefresh;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMin = tvStepMin;
    this.tvStepTitle = tvStepTitle;
    this.tvStepUnit = tvStepUnit;
    this.tvTimeStampTooltip = tvTimeStampTooltip;
    this.tvWearOS = tvWearOS;
    this.tvWeatherBrief = tvWeatherBrief;
    this.tvWeatherError = tvWeatherError;
    this.vLeftDivider = vLeftDivider;
    this.vNewsTouchBackground = vNewsTouchBackground;
    this.vRightDivider = vRightDivider;
  }

  /**
   * The effect on the views lives in the implementing class. getState only returns mState, so the
   * getter reflects this call only if that class assigns the field.
   */
  public abstract void setState(@Nullable HomeStepState state);

  @Nullable
  public HomeStepState getState() {
    // Null until a state has been stored.
    return mState;
  }

  public abstract void setEvent(@Nullable HomeContract2.OnClickStepInfo event);

  @Nullable
  public HomeContract2.OnClickStepInfo getEvent() {
    return mEvent;
  }

  public abstract void setIntegratedState(@Nullable Boolean integratedState);

  @Nullable
  public Boolean getIntegratedState() {
    return mIntegratedState;
  }

  public abstract void setFormatText(@Nullable StringFormatter formatText);

  @Nullable
  public StringFormatter getFormatText() {
    return mFormatText;
  }

  @NonNull
  public static ListitemHomeStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so plain callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemHomeStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument on inflateInternal takes the place of the cast used on the bind path. The
    // library still returns the instance it created for this layout.
    return ViewDataBinding.<ListitemHomeStepBinding>inflateInternal(inflater, R.layout.listitem_home_step, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemHomeStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemHomeStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching. As with LayoutInflater, root layout attributes that need a
    // parent are not applied.
    return ViewDataBinding.<ListitemHomeStepBinding>inflateInternal(inflater, R.layout.listitem_home_step, null, false, component);
  }

  public static ListitemHomeStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemHomeStepBinding bind(@NonNull View view, @Nullable Object component) {
    // This bind helper returns the base type, so the cast narrows it. The layout id tells the
    // library which concrete class to build for the view.
    return (ListitemHomeStepBinding)bind(component, view, R.layout.listitem_home_step);
  }
}
