/*
 * Abstract typed handle for layout_template_basic_2 that exposes an image view and two text views.
 * The inflate and bind overloads without a component substitute
 * DataBindingUtil.getDefaultComponent(). They forward to the deprecated overloads, which give
 * R.layout.layout_template_basic_2 to the library's inflateInternal or bind. A concrete subclass
 * looks the views up and passes them to the protected constructor in the order ivCustomerLogo,
 * tvChallengeName, tvDate.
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

public abstract class LayoutTemplateBasic2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCustomerLogo;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  /**
   * Stores the three views as given, and the observed-field count goes to ViewDataBinding.
   */
  protected LayoutTemplateBasic2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCustomerLogo, TextView tvChallengeName, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCustomerLogo = ivCustomerLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
  }

  @NonNull
  public static LayoutTemplateBasic2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates so that the default and explicit component paths share one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateBasic2Binding>inflateInternal(inflater, R.layout.layout_template_basic_2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateBasic2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateBasic2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attach false, no container's layout params are applied.
    return ViewDataBinding.<LayoutTemplateBasic2Binding>inflateInternal(inflater, R.layout.layout_template_basic_2, null, false, component);
  }

  public static LayoutTemplateBasic2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateBasic2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from this layout.
    return (LayoutTemplateBasic2Binding)bind(component, view, R.layout.layout_template_basic_2);
  }
}
