package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.ui.custom.CircleTextView;
import com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel;
import com.dalritix.wear_core.presentation.viewmodel.SoundViewModel;
import com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel;

/**
 * Binding for R.layout.fragment_coin. It holds the layout's id'd views and three view-model
 * variables. The subclass decides how setting a variable marks views for rebinding.
 */
public abstract class FragmentCoinBinding extends ViewDataBinding {
  @NonNull
  public final Guideline glCenterHorizon;

  @NonNull
  public final AppCompatImageView ivCoin;

  @NonNull
  public final AppCompatImageView ivCoinBox;

  @NonNull
  public final CircleTextView tvCoinCount;

  @NonNull
  public final AppCompatTextView tvHarvesting;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AppCompatTextView tvWarring;

  /**
   * Set these through the abstract setters. Assigning a field directly skips the dirty marking, so
   * views keep old values until something else forces a rebind.
   */
  @Bindable
  protected CoinViewModel mCoinVM;

  @Bindable
  protected DevicesStatusViewModel mDevicesVM;

  @Bindable
  protected SoundViewModel mSoundVM;

  protected FragmentCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline glCenterHorizon, AppCompatImageView ivCoin, AppCompatImageView ivCoinBox,
      CircleTextView tvCoinCount, AppCompatTextView tvHarvesting, TextView tvTime,
      AppCompatTextView tvWarring) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glCenterHorizon = glCenterHorizon;
    this.ivCoin = ivCoin;
    this.ivCoinBox = ivCoinBox;
    this.tvCoinCount = tvCoinCount;
    this.tvHarvesting = tvHarvesting;
    this.tvTime = tvTime;
    this.tvWarring = tvWarring;
  }

  /**
   * Null is accepted. Bound expressions then see no view model and fall back to default values.
   */
  public abstract void setCoinVM(@Nullable CoinViewModel coinVM);

  @Nullable
  public CoinViewModel getCoinVM() {
    // Returns the last value passed to setCoinVM. It is null before the first call.
    return mCoinVM;
  }

  public abstract void setDevicesVM(@Nullable DevicesStatusViewModel devicesVM);

  @Nullable
  public DevicesStatusViewModel getDevicesVM() {
    return mDevicesVM;
  }

  public abstract void setSoundVM(@Nullable SoundViewModel soundVM);

  @Nullable
  public SoundViewModel getSoundVM() {
    return mSoundVM;
  }

  @NonNull
  public static FragmentCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component, so adapters registered there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCoinBinding>inflateInternal(inflater, R.layout.fragment_coin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so no container layout params are applied.
    return ViewDataBinding.<FragmentCoinBinding>inflateInternal(inflater, R.layout.fragment_coin, null, false, component);
  }

  public static FragmentCoinBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_coin layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoinBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCoinBinding)bind(component, view, R.layout.fragment_coin);
  }
}
