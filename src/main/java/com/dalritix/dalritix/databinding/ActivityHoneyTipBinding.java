/*
 * Abstract data binding for the honey tip layout that exposes its CommonWebView as wvHoneyTip. The
 * overloads that take no component fill in DataBindingUtil's default component. They then delegate
 * to the deprecated overloads, which pass R.layout.activity_honey_tip to ViewDataBinding's
 * inflateInternal or bind.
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

public abstract class ActivityHoneyTipBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvHoneyTip;

  /**
   * _localFieldCount goes straight to ViewDataBinding and gives the number of observable fields
   * that the subclass tracks.
   */
  protected ActivityHoneyTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView wvHoneyTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvHoneyTip = wvHoneyTip;
  }

  @NonNull
  public static ActivityHoneyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHoneyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout and returns the binding for its root, typed as
    // this class.
    return ViewDataBinding.<ActivityHoneyTipBinding>inflateInternal(inflater, R.layout.activity_honey_tip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHoneyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHoneyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is not attached to any view group.
    return ViewDataBinding.<ActivityHoneyTipBinding>inflateInternal(inflater, R.layout.activity_honey_tip, null, false, component);
  }

  public static ActivityHoneyTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHoneyTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_honey_tip, because bind resolves the
    // binding by that layout id.
    return (ActivityHoneyTipBinding)bind(component, view, R.layout.activity_honey_tip);
  }
}
