/*
 * Gives typed access to the progress bar and web view in the x_activity_five_min_game layout
 * through the data-binding framework. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout, and every bind overload ends in
 * ViewDataBinding.bind. The shorter overloads supply DataBindingUtil's default component. The
 * class is abstract, so the framework supplies the instance that is returned.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class XActivityFiveMinGameBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbFiveMinGame;

  @NonNull
  public final WebView wvGame;

  /**
   * Passes the component, root and local-field count up to ViewDataBinding, then keeps both views
   * for the life of the binding.
   */
  protected XActivityFiveMinGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbFiveMinGame, WebView wvGame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbFiveMinGame = pbFiveMinGame;
    this.wvGame = wvGame;
  }

  @NonNull
  public static XActivityFiveMinGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XActivityFiveMinGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The framework inflates x_activity_five_min_game under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<XActivityFiveMinGameBinding>inflateInternal(inflater, R.layout.x_activity_five_min_game, root, attachToRoot, component);
  }

  @NonNull
  public static XActivityFiveMinGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XActivityFiveMinGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and its root gets no parent layout
    // parameters.
    return ViewDataBinding.<XActivityFiveMinGameBinding>inflateInternal(inflater, R.layout.x_activity_five_min_game, null, false, component);
  }

  @NonNull
  public static XActivityFiveMinGameBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XActivityFiveMinGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the framework's general ViewDataBinding result to this type.
    return (XActivityFiveMinGameBinding)bind(component, view, R.layout.x_activity_five_min_game);
  }
}
