/*
 * Abstract data-binding class for a layout that pairs a CommonWebView with network error views: a
 * ConstraintLayout, an ImageView and title and description TextViews. It declares no bindable
 * variable, so the views are reached only through the public fields. The static inflate and bind
 * helpers all route through ViewDataBinding with the fragment_health_care_analysis layout, using
 * the default DataBindingComponent unless one is supplied.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentHealthCareAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNetworkError;

  @NonNull
  public final CommonWebView commonWebView;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final TextView tvNetworkErrorDesc;

  @NonNull
  public final TextView tvNetworkErrorTitle;

  /**
   * All five views come resolved from the subclass; the constructor only stores them.
   */
  protected FragmentHealthCareAnalysisBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clNetworkError, CommonWebView commonWebView,
      ImageView ivNetworkError, TextView tvNetworkErrorDesc, TextView tvNetworkErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNetworkError = clNetworkError;
    this.commonWebView = commonWebView;
    this.ivNetworkError = ivNetworkError;
    this.tvNetworkErrorDesc = tvNetworkErrorDesc;
    this.tvNetworkErrorTitle = tvNetworkErrorTitle;
  }

  /**
   * The inflated view is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentHealthCareAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated explicit-component form; the other overloads pass the default component and end
   * here or in the root-less form.
   */
  @NonNull
  @Deprecated
  public static FragmentHealthCareAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthCareAnalysisBinding>inflateInternal(inflater, R.layout.fragment_health_care_analysis, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout params apply.
   */
  @NonNull
  public static FragmentHealthCareAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthCareAnalysisBinding>inflateInternal(inflater, R.layout.fragment_health_care_analysis, null, false, component);
  }

  /**
   * Binds an existing view inflated from fragment_health_care_analysis; the cast assumes that
   * layout.
   */
  public static FragmentHealthCareAnalysisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealthCareAnalysisBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHealthCareAnalysisBinding)bind(component, view, R.layout.fragment_health_care_analysis);
  }
}
