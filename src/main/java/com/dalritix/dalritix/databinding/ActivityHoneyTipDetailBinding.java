/*
 * Abstract data binding for the honey tip detail layout that exposes its CommonWebView as
 * wvHoneyTipDetail. The component-free inflate and bind overloads supply DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads pass
 * R.layout.activity_honey_tip_detail to ViewDataBinding's inflateInternal or bind, so both paths
 * are tied to that one layout.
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

public abstract class ActivityHoneyTipDetailBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvHoneyTipDetail;

  /**
   * The field count and component go unchanged to ViewDataBinding; the web view comes from the
   * subclass that found it in the layout.
   */
  protected ActivityHoneyTipDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonWebView wvHoneyTipDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvHoneyTipDetail = wvHoneyTipDetail;
  }

  @NonNull
  public static ActivityHoneyTipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHoneyTipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Honours attachToRoot, unlike the one-argument overload, which never attaches.
    return ViewDataBinding.<ActivityHoneyTipDetailBinding>inflateInternal(inflater, R.layout.activity_honey_tip_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHoneyTipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHoneyTipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the result is a detached view hierarchy.
    return ViewDataBinding.<ActivityHoneyTipDetailBinding>inflateInternal(inflater, R.layout.activity_honey_tip_detail, null, false, component);
  }

  public static ActivityHoneyTipDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHoneyTipDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // bind finds the binding by the detail layout id, so the view must have been inflated from
    // activity_honey_tip_detail for the cast to hold.
    return (ActivityHoneyTipDetailBinding)bind(component, view, R.layout.activity_honey_tip_detail);
  }
}
