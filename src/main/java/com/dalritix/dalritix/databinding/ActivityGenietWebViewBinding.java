/*
 * Declares the abstract data-binding class for activity_geniet_web_view, exposing an included
 * app-bar binding, a TextView and a CommonWebView as final fields set through the protected
 * constructor. Its static inflate and bind methods hand the layout id to the ViewDataBinding
 * runtime, which returns the binding for that layout. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityGenietWebViewBinding extends ViewDataBinding {
  /**
   * A nested binding for the included layout, not a plain View; the included layout's own views
   * are reached through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final TextView tvGenietWebToast;

  @NonNull
  public final CommonWebView wvGeniet;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
   */
  protected ActivityGenietWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, TextView tvGenietWebToast, CommonWebView wvGeniet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.tvGenietWebToast = tvGenietWebToast;
    this.wvGeniet = wvGeniet;
  }

  @NonNull
  public static ActivityGenietWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGenietWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id and the attach flag straight to inflateInternal. The component chooses
    // which DataBindingComponent the bound expressions use.
    return ViewDataBinding.<ActivityGenietWebViewBinding>inflateInternal(inflater, R.layout.activity_geniet_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGenietWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGenietWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGenietWebViewBinding>inflateInternal(inflater, R.layout.activity_geniet_web_view, null, false, component);
  }

  public static ActivityGenietWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGenietWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id, and the cast narrows the
    // result to this class.
    return (ActivityGenietWebViewBinding)bind(component, view, R.layout.activity_geniet_web_view);
  }
}
