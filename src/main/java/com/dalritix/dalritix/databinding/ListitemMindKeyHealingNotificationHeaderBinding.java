/*
 * Declares the data-binding holder for a row layout made of a constraint layout, two frame
 * layouts, a check-box image, several text views and a divider view. The constructor fills the
 * public view fields once. The bindable item is stored in mItem by setItem, which a subclass
 * implements, and read back through getItem. Every inflate and bind overload ends in the
 * ViewDataBinding helpers with this layout's resource ID, substituting the default binding
 * component when none is given.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification;

public abstract class ListitemMindKeyHealingNotificationHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSelectedAll;

  @NonNull
  public final FrameLayout flOffAll;

  @NonNull
  public final FrameLayout flOnAll;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvOffAll;

  @NonNull
  public final TextView tvOnAll;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvRemainingTimeDesc;

  @NonNull
  public final TextView tvSelectedAll;

  @NonNull
  public final View vAllLine;

  /**
   * Holds the last item passed to setItem and stays null until one is set. The concrete subclass
   * reads it when it refreshes the views.
   */
  @Bindable
  protected HealingNotification mItem;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches. The
   * view fields below are final and assigned only here.
   */
  protected ListitemMindKeyHealingNotificationHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSelectedAll, FrameLayout flOffAll,
      FrameLayout flOnAll, ImageView ivCheckBox, TextView tvEmpty, TextView tvOffAll,
      TextView tvOnAll, TextView tvRemainingTime, TextView tvRemainingTimeDesc,
      TextView tvSelectedAll, View vAllLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSelectedAll = clSelectedAll;
    this.flOffAll = flOffAll;
    this.flOnAll = flOnAll;
    this.ivCheckBox = ivCheckBox;
    this.tvEmpty = tvEmpty;
    this.tvOffAll = tvOffAll;
    this.tvOnAll = tvOnAll;
    this.tvRemainingTime = tvRemainingTime;
    this.tvRemainingTimeDesc = tvRemainingTimeDesc;
    this.tvSelectedAll = tvSelectedAll;
    this.vAllLine = vAllLine;
  }

  /**
   * The concrete subclass implements this by storing the item, flagging it dirty and requesting a
   * rebind.
   */
  public abstract void setItem(@Nullable HealingNotification item);

  @Nullable
  public HealingNotification getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemMindKeyHealingNotificationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil and then runs the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeyHealingNotificationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding. root and attachToRoot behave
    // as in LayoutInflater.inflate.
    return ViewDataBinding.<ListitemMindKeyHealingNotificationHeaderBinding>inflateInternal(inflater, R.layout.listitem_mind_key_healing_notification_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMindKeyHealingNotificationHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeyHealingNotificationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the row comes back detached and gets no parent layout params.
    return ViewDataBinding.<ListitemMindKeyHealingNotificationHeaderBinding>inflateInternal(inflater, R.layout.listitem_mind_key_healing_notification_header, null, false, component);
  }

  public static ListitemMindKeyHealingNotificationHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMindKeyHealingNotificationHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind finds the binding for this layout ID on view. The cast assumes the view
    // was inflated from this layout.
    return (ListitemMindKeyHealingNotificationHeaderBinding)bind(component, view, R.layout.listitem_mind_key_healing_notification_header);
  }
}
