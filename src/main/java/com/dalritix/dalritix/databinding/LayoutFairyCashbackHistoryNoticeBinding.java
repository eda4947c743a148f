/*
 * Declares the abstract binding for layout_fairy_cashback_history_notice, which has no view fields
 * and no variables. The constructor only forwards to ViewDataBinding. The static inflate and bind
 * overloads resolve to inflateInternal or bind with this layout id, using DataBindingUtil's
 * default component when none is given.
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

public abstract class LayoutFairyCashbackHistoryNoticeBinding extends ViewDataBinding {
  protected LayoutFairyCashbackHistoryNoticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The subclass passes 0 local fields, because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutFairyCashbackHistoryNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCashbackHistoryNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to the parent only when attachToRoot is true.
    return ViewDataBinding.<LayoutFairyCashbackHistoryNoticeBinding>inflateInternal(inflater, R.layout.layout_fairy_cashback_history_notice, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFairyCashbackHistoryNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCashbackHistoryNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach, so the caller must place the returned root itself.
    return ViewDataBinding.<LayoutFairyCashbackHistoryNoticeBinding>inflateInternal(inflater, R.layout.layout_fairy_cashback_history_notice, null, false, component);
  }

  public static LayoutFairyCashbackHistoryNoticeBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFairyCashbackHistoryNoticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_fairy_cashback_history_notice.
    return (LayoutFairyCashbackHistoryNoticeBinding)bind(component, view, R.layout.layout_fairy_cashback_history_notice);
  }
}
