/*
 * Describes the activity_event layout: an included common app bar, a user point row with its text,
 * a tab layout with a ViewPager2, a divider, and a FrameLayout holding a ProgressBar. The static
 * inflate and bind methods default the component and delegate to ViewDataBinding.inflateInternal
 * or bind with R.layout.activity_event. ActivityEventBindingImpl extends this class and resolves
 * the views it stores.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.raffle.ui.EqualMarginTabLayout;

public abstract class ActivityEventBinding extends ViewDataBinding {
  /**
   * A binding of its own for the included layout_common_appbar, so that layout's views are reached
   * through appBar rather than directly.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final FrameLayout flLoadingView;

  @NonNull
  public final LinearLayout llUserPoint;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final EqualMarginTabLayout tlEvent;

  @NonNull
  public final TextView tvUserPoint;

  /**
   * Typed as plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final ViewPager2 vpEvent;

  /**
   * The eight references come in the order the Impl takes them from its bindings array, and they
   * are stored without further checks.
   */
  protected ActivityEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, FrameLayout flLoadingView, LinearLayout llUserPoint,
      ProgressBar pbProgress, EqualMarginTabLayout tlEvent, TextView tvUserPoint, View vDivider,
      ViewPager2 vpEvent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.flLoadingView = flLoadingView;
    this.llUserPoint = llUserPoint;
    this.pbProgress = pbProgress;
    this.tlEvent = tlEvent;
    this.tvUserPoint = tvUserPoint;
    this.vDivider = vDivider;
    this.vpEvent = vpEvent;
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEventBinding>inflateInternal(inflater, R.layout.activity_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and without container layout parameters.
    return ViewDataBinding.<ActivityEventBinding>inflateInternal(inflater, R.layout.activity_event, null, false, component);
  }

  public static ActivityEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the returned binding, so the view must be the root of activity_event.
    return (ActivityEventBinding)bind(component, view, R.layout.activity_event);
  }
}
