/*
 * Gives typed access to the views of the activity_trost_main layout: an included app bar binding,
 * a ConstraintLayout and a CommonWebView, each held in a final field set once by the constructor.
 * The static inflate and bind methods are the entry points. Each plain overload fills in the
 * default binding component and passes it to its deprecated twin, which asks ViewDataBinding to
 * build the concrete binding for this layout id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityTrostMainBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CommonWebView wvTrostMain;

  /**
   * Subclasses pass views they have already located in the inflated tree; _localFieldCount tells
   * the base class how many observable slots it must track.
   */
  protected ActivityTrostMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ConstraintLayout main, CommonWebView wvTrostMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.main = main;
    this.wvTrostMain = wvTrostMain;
  }

  @NonNull
  public static ActivityTrostMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTrostMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflater adds the new tree to root; root may also be used only
    // for layout parameters.
    return ViewDataBinding.<ActivityTrostMainBinding>inflateInternal(inflater, R.layout.activity_trost_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrostMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTrostMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned root view itself.
    return ViewDataBinding.<ActivityTrostMainBinding>inflateInternal(inflater, R.layout.activity_trost_main, null, false, component);
  }

  public static ActivityTrostMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrostMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_trost_main tree; the base-typed result is
    // cast to this class.
    return (ActivityTrostMainBinding)bind(component, view, R.layout.activity_trost_main);
  }
}
