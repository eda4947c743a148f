/*
 * Wraps the activity_domino_moneple layout and exposes its swipe-to-refresh container and web view
 * as final fields. The three-argument and one-argument inflate calls substitute DataBindingUtil's
 * default component and delegate to the overloads that take one, which inflate through
 * ViewDataBinding.inflateInternal. bind attaches to an existing root view of the same layout.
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
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityDominoMonepleBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout srlDominoMoneple;

  @NonNull
  public final CommonWebView wvDominoMoneple;

  /**
   * The refresh layout and web view arrive already resolved from the inflated hierarchy; nothing
   * in this class looks them up.
   */
  protected ActivityDominoMonepleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwipeRefreshLayout srlDominoMoneple, CommonWebView wvDominoMoneple) {
    super(_bindingComponent, _root, _localFieldCount);
    this.srlDominoMoneple = srlDominoMoneple;
    this.wvDominoMoneple = wvDominoMoneple;
  }

  @NonNull
  public static ActivityDominoMonepleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDominoMonepleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the inflated layout is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityDominoMonepleBinding>inflateInternal(inflater, R.layout.activity_domino_moneple, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDominoMonepleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDominoMonepleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDominoMonepleBinding>inflateInternal(inflater, R.layout.activity_domino_moneple, null, false, component);
  }

  public static ActivityDominoMonepleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDominoMonepleBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is narrowed to this type, so the view passed in should be the root of
    // activity_domino_moneple.
    return (ActivityDominoMonepleBinding)bind(component, view, R.layout.activity_domino_moneple);
  }
}
