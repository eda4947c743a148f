/*
 * Holds typed references to the views of the layout
 * R.layout.activity_mind_key_healing_notification and the view model bound to it, and gives static
 * ways to create or attach that binding. The inflate overloads without a component use
 * DataBindingUtil's default component and delegate to deprecated overloads, which inflate the
 * layout through inflateInternal. bind wraps a view already inflated from that layout. A subclass
 * implements setViewModel, and getViewModel returns the protected field that the subclass assigns.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel;

public abstract class ActivityMindKeyHealingNotificationBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar layout; the app bar's own views are reached through this
   * nested object.
   */
  public final LayoutCommonAppbarBinding appBar;

  public final ConstraintLayout clHealingNotification;

  public final FrameLayout flEmptyNotification;

  public final FrameLayout flNotificationRemove;

  public final ImageView ivHealingNotificationAdd;

  public final RecyclerView rvHealingNotification;

  public final TextView tvNotificationRemove;

  /**
   * Bindable and protected so the subclass sets it in setViewModel; it is null until then.
   */
  @Bindable
  protected MindKeyHealingNotificationViewModel mViewModel;

  /**
   * Only assigns the views it receives; the subclass locates them and chooses the local field
   * count.
   */
  protected ActivityMindKeyHealingNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar,
      ConstraintLayout clHealingNotification, FrameLayout flEmptyNotification,
      FrameLayout flNotificationRemove, ImageView ivHealingNotificationAdd,
      RecyclerView rvHealingNotification, TextView tvNotificationRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clHealingNotification = clHealingNotification;
    this.flEmptyNotification = flEmptyNotification;
    this.flNotificationRemove = flNotificationRemove;
    this.ivHealingNotificationAdd = ivHealingNotificationAdd;
    this.rvHealingNotification = rvHealingNotification;
    this.tvNotificationRemove = tvNotificationRemove;
  }

  public abstract void setViewModel(
      MindKeyHealingNotificationViewModel viewModel);

  public MindKeyHealingNotificationViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityMindKeyHealingNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyHealingNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated layout becomes a child of root, as with
    // LayoutInflater.
    return ViewDataBinding.<ActivityMindKeyHealingNotificationBinding>inflateInternal(inflater, R.layout.activity_mind_key_healing_notification, root, attachToRoot, component);
  }

  public static ActivityMindKeyHealingNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyHealingNotificationBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<ActivityMindKeyHealingNotificationBinding>inflateInternal(inflater, R.layout.activity_mind_key_healing_notification, null, false, component);
  }

  public static ActivityMindKeyHealingNotificationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyHealingNotificationBinding bind(View view,
      Object component) {
    // Looks up or creates the binding for view under this layout id and casts it to this type.
    return (ActivityMindKeyHealingNotificationBinding)bind(component, view, R.layout.activity_mind_key_healing_notification);
  }
}
