/*
 * Gives code typed access to the layout_template_basic_9 view tree through four public TextView
 * fields set by the constructor. LayoutTemplateBasic9BindingImpl finds those views. Factories
 * without a component argument look up DataBindingUtil's default component and hand it to the
 * deprecated overloads. Those overloads call inflateInternal or bind with layout_template_basic_9
 * and cast the result to this type.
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

public abstract class LayoutTemplateBasic9Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvNickname;

  /**
   * The parameters come in slot order 1 to 4 from the subclass: name, date, free, nickname.
   */
  protected LayoutTemplateBasic9Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvChallengeName, TextView tvDate, TextView tvFree, TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvFree = tvFree;
    this.tvNickname = tvNickname;
  }

  @NonNull
  public static LayoutTemplateBasic9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null, because the view is added to it.
    return ViewDataBinding.<LayoutTemplateBasic9Binding>inflateInternal(inflater, R.layout.layout_template_basic_9, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateBasic9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic9Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the result is detached.
    return ViewDataBinding.<LayoutTemplateBasic9Binding>inflateInternal(inflater, R.layout.layout_template_basic_9, null, false, component);
  }

  public static LayoutTemplateBasic9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateBasic9Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds; the cast assumes it is this one.
    return (LayoutTemplateBasic9Binding)bind(component, view, R.layout.layout_template_basic_9);
  }
}
