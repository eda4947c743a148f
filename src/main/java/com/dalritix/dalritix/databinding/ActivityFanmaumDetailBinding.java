/*
 * Abstract binding for the fanmaum detail layout. It exposes the included app bar binding, a
 * ProgressBar and a CommonWebView. The static factories inflate activity_fanmaum_detail or bind a
 * view already made from it. The overloads that take no component use DataBindingUtil's default
 * component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityFanmaumDetailBinding extends ViewDataBinding {
  /**
   * This is a nested binding for the included layout, not a View; its own views are reached
   * through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CommonWebView wbFanmaumVoteDetail;

  /**
   * Called by the concrete subclass, which passes in the views it located in the inflated tree.
   */
  protected ActivityFanmaumDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ProgressBar progressBar,
      CommonWebView wbFanmaumVoteDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.wbFanmaumVoteDetail = wbFanmaumVoteDetail;
  }

  @NonNull
  public static ActivityFanmaumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload below, which does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFanmaumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies the layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<ActivityFanmaumDetailBinding>inflateInternal(inflater, R.layout.activity_fanmaum_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFanmaumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFanmaumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root view.
    return ViewDataBinding.<ActivityFanmaumDetailBinding>inflateInternal(inflater, R.layout.activity_fanmaum_detail, null, false, component);
  }

  @NonNull
  public static ActivityFanmaumDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFanmaumDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_fanmaum_detail.
    return (ActivityFanmaumDetailBinding)bind(component, view, R.layout.activity_fanmaum_detail);
  }
}
