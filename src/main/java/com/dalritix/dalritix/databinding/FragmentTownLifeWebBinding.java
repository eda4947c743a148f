/*
 * Declares the data-binding holder for fragment_town_life_web, exposing its progress animation,
 * swipe-refresh container and web view. Every factory method ends in
 * ViewDataBinding.inflateInternal or the base bind with that layout ID. The library creates the
 * concrete subclass that fills the three fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentTownLifeWebBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lavProgressIcon;

  @NonNull
  public final SwipeRefreshLayout srlTownLife;

  @NonNull
  public final CommonWebView webView;

  /**
   * Called by a concrete subclass with views it has already located. _localFieldCount is the
   * number of observable local fields the base class tracks for change notifications.
   */
  protected FragmentTownLifeWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lavProgressIcon, SwipeRefreshLayout srlTownLife, CommonWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lavProgressIcon = lavProgressIcon;
    this.srlTownLife = srlTownLife;
    this.webView = webView;
  }

  @NonNull
  public static FragmentTownLifeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload using the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTownLifeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag go to the data-binding inflater unchanged, so attaching happens
    // during inflation rather than by a separate addView.
    return ViewDataBinding.<FragmentTownLifeWebBinding>inflateInternal(inflater, R.layout.fragment_town_life_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTownLifeWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTownLifeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving the caller to add getRoot() to a container.
    return ViewDataBinding.<FragmentTownLifeWebBinding>inflateInternal(inflater, R.layout.fragment_town_life_web, null, false, component);
  }

  public static FragmentTownLifeWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTownLifeWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the given layout ID, and the cast narrows it to
    // this type.
    return (FragmentTownLifeWebBinding)bind(component, view, R.layout.fragment_town_life_web);
  }
}
