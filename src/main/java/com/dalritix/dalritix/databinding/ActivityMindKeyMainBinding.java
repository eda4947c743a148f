/*
 * Holds typed references to the views of the layout R.layout.activity_mind_key_main: a ViewPager2,
 * a bottom TabLayout, and an ad container holding a MediationAdView and a separator view. It binds
 * no variables, so it has no view model field or setter. The inflate overloads without a component
 * pass DataBindingUtil's default component to deprecated overloads that inflate the layout through
 * inflateInternal, and bind wraps a view already inflated from it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.dalritix.mediation.ad.ui.MediationAdView;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMindKeyMainBinding extends ViewDataBinding {
  /**
   * Container that holds the ad view and its separator line.
   */
  public final ConstraintLayout clBottomNavigationAd;

  public final TabLayout tlBottom;

  public final View vAdLine;

  /**
   * Ad view type from the mediation ad UI package, kept as a typed field so the screen can
   * configure it directly.
   */
  public final MediationAdView vMediationAdView;

  public final ViewPager2 vpMain;

  /**
   * Only stores the views; a subclass finds them in the inflated hierarchy and passes the local
   * field count.
   */
  protected ActivityMindKeyMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottomNavigationAd, TabLayout tlBottom, View vAdLine,
      MediationAdView vMediationAdView, ViewPager2 vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottomNavigationAd = clBottomNavigationAd;
    this.tlBottom = tlBottom;
    this.vAdLine = vAdLine;
    this.vMediationAdView = vMediationAdView;
    this.vpMain = vpMain;
  }

  public static ActivityMindKeyMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // If attachToRoot is true the inflated layout is added to root, following LayoutInflater
    // rules.
    return ViewDataBinding.<ActivityMindKeyMainBinding>inflateInternal(inflater, R.layout.activity_mind_key_main, root, attachToRoot, component);
  }

  public static ActivityMindKeyMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyMainBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates detached with no parent; the caller places the returned root.
    return ViewDataBinding.<ActivityMindKeyMainBinding>inflateInternal(inflater, R.layout.activity_mind_key_main, null, false, component);
  }

  public static ActivityMindKeyMainBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyMainBinding bind(View view, Object component) {
    // Looks up or creates the binding for view under this layout id and casts it to this type.
    return (ActivityMindKeyMainBinding)bind(component, view, R.layout.activity_mind_key_main);
  }
}
