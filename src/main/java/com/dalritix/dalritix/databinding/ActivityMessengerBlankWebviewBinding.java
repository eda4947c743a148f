/*
 * Holds the included app bar binding and the web view of the activity_messenger_blank_webview
 * layout, and gives static ways to inflate or bind it. Overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads that take one. Those
 * overloads hand R.layout.activity_messenger_blank_webview to ViewDataBinding.
 * ActivityMessengerBlankWebviewBindingImpl fills both final fields through the protected
 * constructor.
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

public abstract class ActivityMessengerBlankWebviewBinding extends ViewDataBinding {
  /**
   * appBar is a nested binding object for the included app bar layout, not a view, so its own
   * views are reached through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final CommonWebView wvBlank;

  protected ActivityMessengerBlankWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, CommonWebView wvBlank) {
    // The superclass gets the root and the local field count; the Impl passes 1 here for appBar.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.wvBlank = wvBlank;
  }

  @NonNull
  public static ActivityMessengerBlankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessengerBlankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and the attach flag go through unchanged to inflateInternal along with the layout
    // id.
    return ViewDataBinding.<ActivityMessengerBlankWebviewBinding>inflateInternal(inflater, R.layout.activity_messenger_blank_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessengerBlankWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessengerBlankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root detached.
    return ViewDataBinding.<ActivityMessengerBlankWebviewBinding>inflateInternal(inflater, R.layout.activity_messenger_blank_webview, null, false, component);
  }

  public static ActivityMessengerBlankWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessengerBlankWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from the same layout id passed to bind.
    return (ActivityMessengerBlankWebviewBinding)bind(component, view, R.layout.activity_messenger_blank_webview);
  }
}
