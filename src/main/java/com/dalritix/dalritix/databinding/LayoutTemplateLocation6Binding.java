/*
 * Gives typed access to the four text views of layout_template_location_6: address, challenge
 * name, date and nickname. The inflate overloads create a new view tree, and the bind overloads
 * wrap an existing root. Overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads. Those call ViewDataBinding's shared inflateInternal or bind with this
 * layout's id, then cast the result to this type.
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

public abstract class LayoutTemplateLocation6Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNickname;

  /**
   * A subclass passes the four views from its mapped array, and each is stored as a public final
   * field.
   */
  protected LayoutTemplateLocation6Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAddress, TextView tvChallengeName, TextView tvDate, TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvNickname = tvNickname;
  }

  /**
   * With attachToRoot false, root supplies only layout parameters and the tree is not added to it.
   */
  @NonNull
  public static LayoutTemplateLocation6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates layout_template_location_6 with the given component, which may be null, and casts the
   * binding.
   */
  @NonNull
  @Deprecated
  public static LayoutTemplateLocation6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateLocation6Binding>inflateInternal(inflater, R.layout.layout_template_location_6, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so container layout parameters apply only after the root is attached.
   */
  @NonNull
  public static LayoutTemplateLocation6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parentless inflation with a caller-chosen component.
   */
  @NonNull
  @Deprecated
  public static LayoutTemplateLocation6Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateLocation6Binding>inflateInternal(inflater, R.layout.layout_template_location_6, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating. The view is expected to be the root of
   * layout_template_location_6 for the cast to hold.
   */
  public static LayoutTemplateLocation6Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateLocation6Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTemplateLocation6Binding)bind(component, view, R.layout.layout_template_location_6);
  }
}
