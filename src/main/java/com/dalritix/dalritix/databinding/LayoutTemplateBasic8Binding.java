/*
 * Gives code typed access to the layout_template_basic_8 view tree through an ImageView and three
 * TextViews. The constructor stores them in final public fields after
 * LayoutTemplateBasic8BindingImpl has located them. Component-free factories fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * inflate or bind layout_template_basic_8 through ViewDataBinding and cast the result to this
 * type.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutTemplateBasic8Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCustomerLogo;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNickname;

  /**
   * The argument order matches the slots 1 to 4 used by the subclass.
   */
  protected LayoutTemplateBasic8Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCustomerLogo, TextView tvChallengeName, TextView tvDate, TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCustomerLogo = ivCustomerLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvNickname = tvNickname;
  }

  @NonNull
  public static LayoutTemplateBasic8Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic8Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the view is added to root, so root must be non-null then.
    return ViewDataBinding.<LayoutTemplateBasic8Binding>inflateInternal(inflater, R.layout.layout_template_basic_8, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateBasic8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic8Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates the layout standalone: there is no parent and no attach.
    return ViewDataBinding.<LayoutTemplateBasic8Binding>inflateInternal(inflater, R.layout.layout_template_basic_8, null, false, component);
  }

  public static LayoutTemplateBasic8Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateBasic8Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding to build. The cast is valid only for views from
    // layout_template_basic_8.
    return (LayoutTemplateBasic8Binding)bind(component, view, R.layout.layout_template_basic_8);
  }
}
