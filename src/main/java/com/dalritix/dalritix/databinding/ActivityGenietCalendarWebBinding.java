/*
 * Declares a data-binding type whose only view field is a CommonWebView, plus static factories for
 * the activity_geniet_calendar_web layout. The three-argument inflate, the one-argument inflate
 * and the one-argument bind supply DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads take the component explicitly and call inflateInternal or
 * the library's bind with the layout id.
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

public abstract class ActivityGenietCalendarWebBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wvCalendar;

  /**
   * The local field count is passed through unchanged for the superclass to size its observer
   * tracking.
   */
  protected ActivityGenietCalendarWebBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonWebView wvCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvCalendar = wvCalendar;
  }

  @NonNull
  public static ActivityGenietCalendarWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGenietCalendarWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGenietCalendarWebBinding>inflateInternal(inflater, R.layout.activity_geniet_calendar_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGenietCalendarWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGenietCalendarWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the result is attached nowhere; the caller adds the
    // root itself.
    return ViewDataBinding.<ActivityGenietCalendarWebBinding>inflateInternal(inflater, R.layout.activity_geniet_calendar_web, null, false, component);
  }

  public static ActivityGenietCalendarWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGenietCalendarWebBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the library built this layout's binding for the view.
    return (ActivityGenietCalendarWebBinding)bind(component, view, R.layout.activity_geniet_calendar_web);
  }
}
