/*
 * Declares the data-binding holder for fragment_trail_record_web, whose only exposed view is a
 * CommonWebView. Every static factory ends in ViewDataBinding.inflateInternal or the base bind
 * with this layout ID. A concrete subclass locates the web view and hands it to the protected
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

public abstract class FragmentTrailRecordWebBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView webView;

  /**
   * Receives the located web view from a subclass; the base class stores the component and root.
   */
  protected FragmentTrailRecordWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static FragmentTrailRecordWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrailRecordWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag pass through unchanged, so any attaching happens inside
    // inflation.
    return ViewDataBinding.<FragmentTrailRecordWebBinding>inflateInternal(inflater, R.layout.fragment_trail_record_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrailRecordWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrailRecordWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is not attached and has no container layout params.
    return ViewDataBinding.<FragmentTrailRecordWebBinding>inflateInternal(inflater, R.layout.fragment_trail_record_web, null, false, component);
  }

  public static FragmentTrailRecordWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrailRecordWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for this layout ID, which is cast to this
    // type.
    return (FragmentTrailRecordWebBinding)bind(component, view, R.layout.fragment_trail_record_web);
  }
}
