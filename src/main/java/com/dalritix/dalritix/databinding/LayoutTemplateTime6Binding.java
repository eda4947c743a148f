/*
 * Declares the typed binding for layout_template_time_6, which holds four TextView references
 * assigned once in the constructor. The overloads without a component add DataBindingUtil's
 * default component and forward to the deprecated ones. Those call inflateInternal, or the base
 * bind, with the layout id and return the binding typed as this class.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutTemplateTime6Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  /**
   * The base class uses _localFieldCount to size its observer tracking. The views are kept as
   * given.
   */
  protected LayoutTemplateTime6Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvChallengeName, TextView tvDate, TextView tvNickname, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplateTime6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component so callers can skip that parameter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateTime6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateTime6Binding>inflateInternal(inflater, R.layout.layout_template_time_6, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateTime6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateTime6Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated root detached, with no parent layout params.
    return ViewDataBinding.<LayoutTemplateTime6Binding>inflateInternal(inflater, R.layout.layout_template_time_6, null, false, component);
  }

  /**
   * For an existing view tree, this returns its binding rather than inflating a new one.
   */
  public static LayoutTemplateTime6Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateTime6Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_template_time_6, the id passed to the
    // base bind.
    return (LayoutTemplateTime6Binding)bind(component, view, R.layout.layout_template_time_6);
  }
}
