/*
 * Abstract data-binding holder for the listitem_team_walk_time_stamp_template layout, giving
 * direct access to the template image, its check-mark image and the check background view.
 * Instances come from inflating the layout or binding an existing view. Each non-deprecated
 * overload forwards to a deprecated one with DataBindingUtil.getDefaultComponent(). The view
 * lookup itself happens in ViewDataBinding and in a subclass that calls the protected constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemTeamWalkTimeStampTemplateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivTemplateCheck;

  @NonNull
  public final View viewCheckBg;

  /**
   * Only stores views that the subclass has already resolved. The argument order must match the
   * subclass's call.
   */
  protected ListitemTeamWalkTimeStampTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTemplate, ImageView ivTemplateCheck, View viewCheckBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTemplate = ivTemplate;
    this.ivTemplateCheck = ivTemplateCheck;
    this.viewCheckBg = viewCheckBg;
  }

  @NonNull
  public static ListitemTeamWalkTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot as given, so the caller controls whether the item is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemTeamWalkTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here selects which binding is built, so it must be the time-stamp
    // template layout.
    return ViewDataBinding.<ListitemTeamWalkTimeStampTemplateBinding>inflateInternal(inflater, R.layout.listitem_team_walk_time_stamp_template, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemTeamWalkTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemTeamWalkTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment returns a detached root that the caller must place itself.
    return ViewDataBinding.<ListitemTeamWalkTimeStampTemplateBinding>inflateInternal(inflater, R.layout.listitem_team_walk_time_stamp_template, null, false, component);
  }

  public static ListitemTeamWalkTimeStampTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemTeamWalkTimeStampTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, since the lookup is keyed by its
    // layout id.
    return (ListitemTeamWalkTimeStampTemplateBinding)bind(component, view, R.layout.listitem_team_walk_time_stamp_template);
  }
}
