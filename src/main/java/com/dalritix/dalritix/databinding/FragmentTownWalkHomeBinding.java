/*
 * Declares the data-binding holder for fragment_town_walk_home. It exposes a banner container with
 * its Lottie skeleton, a MediationBannerView and a divider view, plus a ScrollView and a web view.
 * All inflate and bind overloads delegate to ViewDataBinding with this layout ID. Variants without
 * a component argument supply DataBindingUtil.getDefaultComponent(). The concrete subclass passes
 * already-located views into the protected constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentTownWalkHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final LottieAnimationView lavBannerSkeleton;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View vAdLine;

  @NonNull
  public final CommonWebView webView;

  /**
   * The six view arguments arrive in declaration order, and each is stored in the final field of
   * the same name.
   */
  protected FragmentTownWalkHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bannerContainer, LottieAnimationView lavBannerSkeleton,
      MediationBannerView mbv, ScrollView scrollView, View vAdLine, CommonWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.lavBannerSkeleton = lavBannerSkeleton;
    this.mbv = mbv;
    this.scrollView = scrollView;
    this.vAdLine = vAdLine;
    this.webView = webView;
  }

  @NonNull
  public static FragmentTownWalkHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTownWalkHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated in favor of the overload without a component. The parent and attach flag
    // are handed straight to the data-binding inflater.
    return ViewDataBinding.<FragmentTownWalkHomeBinding>inflateInternal(inflater, R.layout.fragment_town_walk_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTownWalkHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTownWalkHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the root is not added to any container and gets no parent layout
    // params.
    return ViewDataBinding.<FragmentTownWalkHomeBinding>inflateInternal(inflater, R.layout.fragment_town_walk_home, null, false, component);
  }

  public static FragmentTownWalkHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTownWalkHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view tree of this layout and narrows the base result to
    // this type.
    return (FragmentTownWalkHomeBinding)bind(component, view, R.layout.fragment_town_walk_home);
  }
}
