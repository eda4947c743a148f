/*
 * Provides the typed holder for the listitem_main_home_menu_item layout, built on ViewDataBinding.
 * It exposes four id'd views: a ConstraintLayout, two ImageViews and a TextView. The static
 * inflate overloads reach ViewDataBinding.inflateInternal for this layout id, and the bind
 * overloads reach ViewDataBinding.bind. Overloads that omit the component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalritix.dalritix.R;

public abstract class ListitemMainHomeMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHomeMenuItem;

  @NonNull
  public final ImageView ivHomeMenuIcon;

  @NonNull
  public final ImageView ivNewBadge;

  @NonNull
  public final TextView tvHomeMenuTitle;

  /**
   * The parameter order must match the order of the subclass's casts from its bindings array, or
   * views land in the wrong fields.
   */
  protected ListitemMainHomeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clHomeMenuItem, ImageView ivHomeMenuIcon, ImageView ivNewBadge, TextView tvHomeMenuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHomeMenuItem = clHomeMenuItem;
    this.ivHomeMenuIcon = ivHomeMenuIcon;
    this.ivNewBadge = ivNewBadge;
    this.tvHomeMenuTitle = tvHomeMenuTitle;
  }

  @NonNull
  public static ListitemMainHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only shapes the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainHomeMenuItemBinding>inflateInternal(inflater, R.layout.listitem_main_home_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMainHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false return a detached view.
    return ViewDataBinding.<ListitemMainHomeMenuItemBinding>inflateInternal(inflater, R.layout.listitem_main_home_menu_item, null, false, component);
  }

  public static ListitemMainHomeMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMainHomeMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id, which the cast then narrows to this
    // type.
    return (ListitemMainHomeMenuItemBinding)bind(component, view, R.layout.listitem_main_home_menu_item);
  }
}
