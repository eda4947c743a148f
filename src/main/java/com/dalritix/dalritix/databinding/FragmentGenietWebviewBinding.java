/*
 * Abstract data-binding class for a layout with a single CommonWebView, exposed as wvGeniet, and
 * no bindable variable. Each static inflate and bind helper routes through ViewDataBinding with
 * the fragment_geniet_webview layout, using the default DataBindingComponent unless one is passed.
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

public abstract class FragmentGenietWebviewBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvGeniet;

  /**
   * The web view is resolved by the subclass and stored as given.
   */
  protected FragmentGenietWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonWebView wvGeniet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvGeniet = wvGeniet;
  }

  /**
   * With attachToRoot true the inflated view joins root; otherwise root only provides layout
   * params.
   */
  @NonNull
  public static FragmentGenietWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated explicit-component form that the other inflate overloads reach, directly or
   * through the root-less form.
   */
  @NonNull
  @Deprecated
  public static FragmentGenietWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGenietWebviewBinding>inflateInternal(inflater, R.layout.fragment_geniet_webview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentGenietWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGenietWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGenietWebviewBinding>inflateInternal(inflater, R.layout.fragment_geniet_webview, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_geniet_webview; the result is cast to this class.
   */
  public static FragmentGenietWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenietWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGenietWebviewBinding)bind(component, view, R.layout.fragment_geniet_webview);
  }
}
