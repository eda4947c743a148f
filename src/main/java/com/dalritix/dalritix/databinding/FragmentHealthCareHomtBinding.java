/*
 * Exposes the clNetworkError ConstraintLayout and the commonWebView of the
 * fragment_health_care_homt layout as typed, non-null fields, obtained either by inflating that
 * layout or by binding a view already inflated from it. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). They then forward to the deprecated overloads that take
 * one, and those pass R.layout.fragment_health_care_homt into ViewDataBinding.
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

public abstract class FragmentHealthCareHomtBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNetworkError;

  @NonNull
  public final CommonWebView commonWebView;

  /**
   * The two views must be passed in this order, ConstraintLayout first; both are kept as final
   * fields for the binding's lifetime.
   */
  protected FragmentHealthCareHomtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNetworkError, CommonWebView commonWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNetworkError = clNetworkError;
    this.commonWebView = commonWebView;
  }

  @NonNull
  public static FragmentHealthCareHomtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when false, root is still used
    // to build the returned view's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareHomtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthCareHomtBinding>inflateInternal(inflater, R.layout.fragment_health_care_homt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHealthCareHomtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareHomtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthCareHomtBinding>inflateInternal(inflater, R.layout.fragment_health_care_homt, null, false, component);
  }

  public static FragmentHealthCareHomtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealthCareHomtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the ViewDataBinding produced for R.layout.fragment_health_care_homt, so
    // view should be the root of a tree inflated from that layout.
    return (FragmentHealthCareHomtBinding)bind(component, view, R.layout.fragment_health_care_homt);
  }
}
