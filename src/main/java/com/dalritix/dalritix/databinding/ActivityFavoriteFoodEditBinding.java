/*
 * Abstract binding for the favorite food edit layout. It exposes the included app bar binding, a
 * RecyclerView and a save TextView. The static factories inflate activity_favorite_food_edit or
 * bind an existing view from it. The overloads without a component use DataBindingUtil's default
 * component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class ActivityFavoriteFoodEditBinding extends ViewDataBinding {
  /**
   * A nested binding for the included layout, whose own views hang off this object.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvSave;

  /**
   * Called by the concrete subclass with the views and the child binding that mapBindings located.
   */
  protected ActivityFavoriteFoodEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, RecyclerView rv, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rv = rv;
    this.tvSave = tvSave;
  }

  @NonNull
  public static ActivityFavoriteFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload below, which does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFavoriteFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is true, the result is also added to root.
    return ViewDataBinding.<ActivityFavoriteFoodEditBinding>inflateInternal(inflater, R.layout.activity_favorite_food_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFavoriteFoodEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFavoriteFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityFavoriteFoodEditBinding>inflateInternal(inflater, R.layout.activity_favorite_food_edit, null, false, component);
  }

  @NonNull
  public static ActivityFavoriteFoodEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFavoriteFoodEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_favorite_food_edit.
    return (ActivityFavoriteFoodEditBinding)bind(component, view, R.layout.activity_favorite_food_edit);
  }
}
