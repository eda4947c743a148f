/*
 * Gives typed data-binding access to the community layout: a Lottie animation view, a progress bar
 * and a CommonWebView. All inflate paths reach ViewDataBinding.inflateInternal with the
 * fragment_fanmaum_community layout id. Both bind paths reach the library's bind with that same id
 * and cast the result here. The component-free overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to their deprecated counterparts. Callers get
 * an instance of whatever subclass the library maps to this layout, never this abstract type
 * directly.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentFanmaumCommunityBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lavProgressIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CommonWebView wbFanmaumCommunity;

  /**
   * The base class receives the binding component, the root and the number of observed local
   * fields. The three views are stored as final fields and cannot be reassigned after
   * construction.
   */
  protected FragmentFanmaumCommunityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView lavProgressIcon, ProgressBar progressBar,
      CommonWebView wbFanmaumCommunity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lavProgressIcon = lavProgressIcon;
    this.progressBar = progressBar;
    this.wbFanmaumCommunity = wbFanmaumCommunity;
  }

  @NonNull
  public static FragmentFanmaumCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload, so parent and attach handling live in
    // inflateInternal.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFanmaumCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentFanmaumCommunityBinding>inflateInternal(inflater, R.layout.fragment_fanmaum_community, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentFanmaumCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFanmaumCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no layout params
    // from a container.
    return ViewDataBinding.<FragmentFanmaumCommunityBinding>inflateInternal(inflater, R.layout.fragment_fanmaum_community, null, false, component);
  }

  public static FragmentFanmaumCommunityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFanmaumCommunityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout; a view bound to another layout's binding
    // type gives ClassCastException.
    return (FragmentFanmaumCommunityBinding)bind(component, view, R.layout.fragment_fanmaum_community);
  }
}
