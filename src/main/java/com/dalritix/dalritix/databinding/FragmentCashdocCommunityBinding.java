/*
 * Declares the abstract data-binding holder for the community layout, which exposes a progress
 * animation, a refresh container and a CommonWebView. Each inflate overload goes through
 * ViewDataBinding.inflateInternal with the fragment_cashdoc_community layout id, and each bind
 * overload goes through ViewDataBinding.bind with the same id. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). Because the class is abstract, callers
 * obtain instances from these factories rather than a constructor.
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

@SuppressWarnings("all")
public abstract class FragmentCashdocCommunityBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lavProgressIcon;

  @NonNull
  public final SwipeRefreshLayout srlCashdocCommunityRefresh;

  @NonNull
  public final CommonWebView wvCashdocCommunity;

  /**
   * Protected, so only subclasses construct it. The binding component, root and local field count
   * are passed unchanged to ViewDataBinding, and only the three views are stored here.
   */
  protected FragmentCashdocCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lavProgressIcon, SwipeRefreshLayout srlCashdocCommunityRefresh,
      CommonWebView wvCashdocCommunity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lavProgressIcon = lavProgressIcon;
    this.srlCashdocCommunityRefresh = srlCashdocCommunityRefresh;
    this.wvCashdocCommunity = wvCashdocCommunity;
  }

  @NonNull
  public static FragmentCashdocCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking form with the default component, so callers never need the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCashdocCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attachToRoot go straight to the library, which inflates the layout and builds
    // the binding matched to this layout id.
    return ViewDataBinding.<FragmentCashdocCommunityBinding>inflateInternal(inflater, R.layout.fragment_cashdoc_community, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCashdocCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCashdocCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attachment.
    return ViewDataBinding.<FragmentCashdocCommunityBinding>inflateInternal(inflater, R.layout.fragment_cashdoc_community, null, false, component);
  }

  @NonNull
  public static FragmentCashdocCommunityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCashdocCommunityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type; the layout id
    // selects which binding it creates for the view.
    return (FragmentCashdocCommunityBinding)bind(component, view, R.layout.fragment_cashdoc_community);
  }
}
