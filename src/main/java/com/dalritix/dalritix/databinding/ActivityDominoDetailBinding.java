/*
 * Declares the binding for a detail screen whose only referenced view is a CommonWebView, with
 * static factories that inflate the layout or attach to an existing view. The concrete subclass
 * passes that view to the constructor. Each factory ends in a ViewDataBinding helper given the
 * activity_domino_detail layout id, using the default component when none is passed.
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

public abstract class ActivityDominoDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.dalritix.dalritix.util.view.CommonWebView wvDominoDetail;

  /**
   * Stores the web view that the subclass found while mapping the layout.
   */
  protected ActivityDominoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.dalritix.dalritix.util.view.CommonWebView wvDominoDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvDominoDetail = wvDominoDetail;
  }

  @NonNull
  public static ActivityDominoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDominoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_domino_detail and returns the binding built for it.
    return ViewDataBinding.<ActivityDominoDetailBinding>inflateInternal(inflater, R.layout.activity_domino_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDominoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDominoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDominoDetailBinding>inflateInternal(inflater, R.layout.activity_domino_detail, null, false, component);
  }

  @NonNull
  public static ActivityDominoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDominoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view; the result is cast to this type.
    return (ActivityDominoDetailBinding)bind(component, view, R.layout.activity_domino_detail);
  }
}
