/*
 * Declares the data-binding type for the fragment_banner layout, exposing its looping banner
 * indicator and auto-scrolling pager as non-null fields. Each factory method goes through
 * ViewDataBinding, either inflateInternal or bind, with the layout id fragment_banner. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent, and the others
 * are marked deprecated.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalritix.dalritix.LoopingBannerIndicator;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.AutoScrollViewPager;

public abstract class FragmentBannerBinding extends ViewDataBinding {
  @NonNull
  public final LoopingBannerIndicator ciBannerIndicator;

  @NonNull
  public final AutoScrollViewPager vpBanner;

  /**
   * Only subclasses can construct this; the first three arguments go straight to the
   * ViewDataBinding constructor.
   */
  protected FragmentBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, LoopingBannerIndicator ciBannerIndicator, AutoScrollViewPager vpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ciBannerIndicator = ciBannerIndicator;
    this.vpBanner = vpBanner;
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Lets ViewDataBinding inflate fragment_banner into root and create the binding for it,
    // attaching according to attachToRoot.
    return ViewDataBinding.<FragmentBannerBinding>inflateInternal(inflater, R.layout.fragment_banner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the view is not added anywhere.
    return ViewDataBinding.<FragmentBannerBinding>inflateInternal(inflater, R.layout.fragment_banner, null, false, component);
  }

  public static FragmentBannerBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns whatever ViewDataBinding.bind produces for view and fragment_banner, cast to this
    // type; ClassCastException follows if that result is not a FragmentBannerBinding.
    return (FragmentBannerBinding)bind(component, view, R.layout.fragment_banner);
  }
}
