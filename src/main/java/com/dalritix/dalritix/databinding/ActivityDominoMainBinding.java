/*
 * Gives typed access to the ad banner and web view of the activity_domino_main layout. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and the ones
 * without a component first fill in DataBindingUtil's default component; bind does the same for a
 * view that is already inflated. The constructor is protected, so the object returned is a
 * subclass, and that subclass passes the found views in.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityDominoMainBinding extends ViewDataBinding {
  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final CommonWebView wvDominoMain;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed fields;
   * the two views are stored exactly as passed.
   */
  protected ActivityDominoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MediationBannerView mbv, CommonWebView wvDominoMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mbv = mbv;
    this.wvDominoMain = wvDominoMain;
  }

  @NonNull
  public static ActivityDominoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDominoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDominoMainBinding>inflateInternal(inflater, R.layout.activity_domino_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDominoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDominoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add it,
    // for example through setContentView.
    return ViewDataBinding.<ActivityDominoMainBinding>inflateInternal(inflater, R.layout.activity_domino_main, null, false, component);
  }

  public static ActivityDominoMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDominoMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDominoMainBinding)bind(component, view, R.layout.activity_domino_main);
  }
}
