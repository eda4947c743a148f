/*
 * Declares the data-binding class for layout_mind_key_healing_notification_empty. It exposes a top
 * guideline, the empty-state title and description, the add-notification TextView and a bindable
 * MindKeyHealingNotificationViewModel. setViewModel is abstract;
 * LayoutMindKeyHealingNotificationEmptyBindingImpl stores the value and schedules a rebind that
 * wires the add view's click to the view model. The static inflate and bind overloads resolve the
 * layout through ViewDataBinding, with the shorter forms supplying DataBindingUtil's default
 * component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel;

public abstract class LayoutMindKeyHealingNotificationEmptyBinding extends ViewDataBinding {
  @NonNull
  public final Guideline gTop;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvNotificationAdd;

  /**
   * Holds the view model last passed to setViewModel; getViewModel reads it back, and it stays
   * null until one is set.
   */
  @Bindable
  protected MindKeyHealingNotificationViewModel mViewModel;

  protected LayoutMindKeyHealingNotificationEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gTop, TextView tvEmptyDesc, TextView tvEmptyTitle,
      TextView tvNotificationAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gTop = gTop;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvNotificationAdd = tvNotificationAdd;
  }

  /**
   * Implementations must store the value in mViewModel and trigger a rebind; in
   * LayoutMindKeyHealingNotificationEmptyBindingImpl, passing null leaves tvNotificationAdd with
   * no click listener after the next pass.
   */
  public abstract void setViewModel(@Nullable MindKeyHealingNotificationViewModel viewModel);

  @Nullable
  public MindKeyHealingNotificationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMindKeyHealingNotificationEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorter form that supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMindKeyHealingNotificationEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout and returns the matching binding, adding the view to
    // root only when attachToRoot is true.
    return ViewDataBinding.<LayoutMindKeyHealingNotificationEmptyBinding>inflateInternal(inflater, R.layout.layout_mind_key_healing_notification_empty, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMindKeyHealingNotificationEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMindKeyHealingNotificationEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is never attached.
    return ViewDataBinding.<LayoutMindKeyHealingNotificationEmptyBinding>inflateInternal(inflater, R.layout.layout_mind_key_healing_notification_empty, null, false, component);
  }

  public static LayoutMindKeyHealingNotificationEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMindKeyHealingNotificationEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's bind result for this layout id to this type.
    return (LayoutMindKeyHealingNotificationEmptyBinding)bind(component, view, R.layout.layout_mind_key_healing_notification_empty);
  }
}
