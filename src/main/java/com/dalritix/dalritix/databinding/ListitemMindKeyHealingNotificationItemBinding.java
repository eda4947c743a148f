/*
 * Declares the data-binding holder for a notification row built from a constraint layout, two
 * images, a SwitchCompat, four text views and a plain view. The constructor fills the public view
 * fields once. setItem, implemented by a subclass, stores the bound HealingNotification in mItem,
 * and getItem returns it. Every inflate and bind overload reaches ViewDataBinding with this
 * layout's resource ID, substituting the default binding component when none is passed.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.mindkey.healing.HealingNotification;

public abstract class ListitemMindKeyHealingNotificationItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHealingNotification;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final SwitchCompat scNotification;

  @NonNull
  public final TextView tvMidDay;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelectedDay;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vSwitchClick;

  /**
   * Null until setItem is called. The subclass reads this field when it refreshes the row.
   */
  @Bindable
  protected HealingNotification mItem;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches. The
   * view fields are final and set only here.
   */
  protected ListitemMindKeyHealingNotificationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHealingNotification, ImageView ivCheckBox,
      ImageView ivDot, SwitchCompat scNotification, TextView tvMidDay, TextView tvName,
      TextView tvSelectedDay, TextView tvTime, View vSwitchClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHealingNotification = clHealingNotification;
    this.ivCheckBox = ivCheckBox;
    this.ivDot = ivDot;
    this.scNotification = scNotification;
    this.tvMidDay = tvMidDay;
    this.tvName = tvName;
    this.tvSelectedDay = tvSelectedDay;
    this.tvTime = tvTime;
    this.vSwitchClick = vSwitchClick;
  }

  /**
   * The concrete subclass implements this by storing the item, setting its dirty bit and
   * requesting a rebind.
   */
  public abstract void setItem(@Nullable HealingNotification item);

  @Nullable
  public HealingNotification getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemMindKeyHealingNotificationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, then inflates through the overload that
    // takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeyHealingNotificationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding for its root view.
    return ViewDataBinding.<ListitemMindKeyHealingNotificationItemBinding>inflateInternal(inflater, R.layout.listitem_mind_key_healing_notification_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMindKeyHealingNotificationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeyHealingNotificationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the row comes back detached and without parent layout params.
    return ViewDataBinding.<ListitemMindKeyHealingNotificationItemBinding>inflateInternal(inflater, R.layout.listitem_mind_key_healing_notification_item, null, false, component);
  }

  public static ListitemMindKeyHealingNotificationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMindKeyHealingNotificationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for this layout ID. The view must come from this layout, or the cast
    // fails.
    return (ListitemMindKeyHealingNotificationItemBinding)bind(component, view, R.layout.listitem_mind_key_healing_notification_item);
  }
}
