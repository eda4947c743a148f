/*
 * Gives typed access to the five text views of layout_template_location_5: two address lines,
 * challenge name, date and time. The inflate overloads create a new tree, and the bind overloads
 * wrap an existing root. Overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads. Those call ViewDataBinding's shared inflateInternal or bind with this
 * layout's id and cast the result.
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

public abstract class LayoutTemplateLocation5Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  /**
   * A subclass supplies the five views from its mapped array, and each is kept as a public final
   * field.
   */
  protected LayoutTemplateLocation5Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAddress1, TextView tvAddress2, TextView tvChallengeName, TextView tvDate, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress1 = tvAddress1;
    this.tvAddress2 = tvAddress2;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the tree stays detached.
   */
  @NonNull
  public static LayoutTemplateLocation5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates layout_template_location_5 with the caller's component, which may be null, and casts
   * the binding.
   */
  @NonNull
  @Deprecated
  public static LayoutTemplateLocation5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateLocation5Binding>inflateInternal(inflater, R.layout.layout_template_location_5, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so container layout parameters apply only once the root is attached.
   */
  @NonNull
  public static LayoutTemplateLocation5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parentless inflation with an explicit component.
   */
  @NonNull
  @Deprecated
  public static LayoutTemplateLocation5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateLocation5Binding>inflateInternal(inflater, R.layout.layout_template_location_5, null, false, component);
  }

  /**
   * Wraps an already inflated view. The view is expected to be the root of
   * layout_template_location_5 so the cast succeeds.
   */
  public static LayoutTemplateLocation5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateLocation5Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTemplateLocation5Binding)bind(component, view, R.layout.layout_template_location_5);
  }
}
