/*
 * Declares the data-binding holder for activity_community_main: four public fields, one of them
 * the included app bar's own binding, each set once by the protected constructor that a concrete
 * subclass calls. The static inflate and bind overloads only choose a binding component and pass
 * this layout's id to ViewDataBinding, which creates the concrete instance for that layout. The
 * overloads without a component use DataBindingUtil's default one.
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
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityCommunityMainBinding extends ViewDataBinding {
  /**
   * This field holds a binding, not a view, because the layout includes layout_common_appbar.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final SwipeRefreshLayout srlCommunityMain;

  @NonNull
  public final CommonWebView wvCommunityMain;

  /**
   * _localFieldCount tells the base class how many observables to track; the subclass passes 1,
   * for appBar.
   */
  protected ActivityCommunityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutCommonAppbarBinding appBar, MediationBannerView mbv, SwipeRefreshLayout srlCommunityMain, CommonWebView wvCommunityMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.mbv = mbv;
    this.srlCommunityMain = srlCommunityMain;
    this.wvCommunityMain = wvCommunityMain;
  }

  @NonNull
  public static ActivityCommunityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommunityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ActivityCommunityMainBinding>inflateInternal(inflater, R.layout.activity_community_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommunityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and has no layout params derived
    // from a parent.
    return ViewDataBinding.<ActivityCommunityMainBinding>inflateInternal(inflater, R.layout.activity_community_main, null, false, component);
  }

  public static ActivityCommunityMainBinding bind(@NonNull View view) {
    // Uses the default component, the same as the inflate overloads that take no component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommunityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class from the layout id given, so the cast holds only when
    // view is the root of activity_community_main.
    return (ActivityCommunityMainBinding)bind(component, view, R.layout.activity_community_main);
  }
}
