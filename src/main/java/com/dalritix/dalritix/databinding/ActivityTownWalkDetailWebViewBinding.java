/*
 * Declares the binding type for the town-walk detail web-view screen, exposing the included app
 * bar binding and a CommonWebView. Static inflate and bind factories all resolve to the
 * activity_town_walk_detail_web_view layout, and the overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityTownWalkDetailWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final CommonWebView webView;

  /**
   * _localFieldCount sizes the superclass's table of observed fields; the implementing class
   * passes 1, for the app bar.
   */
  protected ActivityTownWalkDetailWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, CommonWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityTownWalkDetailWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only to build layout params and the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTownWalkDetailWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTownWalkDetailWebViewBinding>inflateInternal(inflater, R.layout.activity_town_walk_detail_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTownWalkDetailWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTownWalkDetailWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is created detached, with no layout params from a
    // parent.
    return ViewDataBinding.<ActivityTownWalkDetailWebViewBinding>inflateInternal(inflater, R.layout.activity_town_walk_detail_web_view, null, false, component);
  }

  public static ActivityTownWalkDetailWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTownWalkDetailWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_town_walk_detail_web_view, because the layout id is passed
    // in and the result is cast to this type.
    return (ActivityTownWalkDetailWebViewBinding)bind(component, view, R.layout.activity_town_walk_detail_web_view);
  }
}
