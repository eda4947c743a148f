/*
 * Holds typed references to every view of the bottom_sheet_mind_key_subs_channel layout, plus its
 * one bound variable, a SubscribedChannelNotify model. It also offers the static entry points that
 * inflate or bind that layout. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id, using DataBindingUtil's default
 * component unless the caller passes one. The constructor only stores the views it is handed.
 * BottomSheetMindKeySubsChannelBindingImpl locates those views, implements the setter and writes
 * the model's values into them.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotify;

/**
 * Callers work with this abstract type, while the Impl subclass supplies
 * setSubscribedChannelNotify and the logic that moves model values into the views.
 */
public abstract class BottomSheetMindKeySubsChannelBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once, in the constructor, from whatever the
   * subclass found for that slot.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clDaytimeOnly;

  @NonNull
  public final ConstraintLayout clNone;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clUnsubscribe;

  @NonNull
  public final FrameLayout flLoadingView;

  @NonNull
  public final Guideline gDaytimeOnlyCenter;

  @NonNull
  public final Guideline gSettingCenter;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivAllCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDaytimeOnly;

  @NonNull
  public final ImageView ivDaytimeOnlyCheck;

  @NonNull
  public final ImageView ivNone;

  @NonNull
  public final ImageView ivNoneCheck;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivUnsubscribe;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvNone;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected SubscribedChannelNotify mSubscribedChannelNotify;

  /**
   * Stores the views in the exact parameter order. The Impl passes them from its bindings array by
   * index, so reordering these parameters without changing that call would put same-typed views,
   * such as the ImageViews, into the wrong fields.
   */
  protected BottomSheetMindKeySubsChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAll, ConstraintLayout clDaytimeOnly,
      ConstraintLayout clNone, ConstraintLayout clSetting, ConstraintLayout clTitle,
      ConstraintLayout clUnsubscribe, FrameLayout flLoadingView, Guideline gDaytimeOnlyCenter,
      Guideline gSettingCenter, ImageView ivAll, ImageView ivAllCheck, ImageView ivClose,
      ImageView ivDaytimeOnly, ImageView ivDaytimeOnlyCheck, ImageView ivNone,
      ImageView ivNoneCheck, ImageView ivSetting, ImageView ivUnsubscribe, ProgressBar pbProgress,
      TextView tvNone, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAll = clAll;
    this.clDaytimeOnly = clDaytimeOnly;
    this.clNone = clNone;
    this.clSetting = clSetting;
    this.clTitle = clTitle;
    this.clUnsubscribe = clUnsubscribe;
    this.flLoadingView = flLoadingView;
    this.gDaytimeOnlyCenter = gDaytimeOnlyCenter;
    this.gSettingCenter = gSettingCenter;
    this.ivAll = ivAll;
    this.ivAllCheck = ivAllCheck;
    this.ivClose = ivClose;
    this.ivDaytimeOnly = ivDaytimeOnly;
    this.ivDaytimeOnlyCheck = ivDaytimeOnlyCheck;
    this.ivNone = ivNone;
    this.ivNoneCheck = ivNoneCheck;
    this.ivSetting = ivSetting;
    this.ivUnsubscribe = ivUnsubscribe;
    this.pbProgress = pbProgress;
    this.tvNone = tvNone;
    this.tvTitle = tvTitle;
  }

  /**
   * The Impl stores the model, raises dirty bit 0x1 and schedules a rebind. Null is accepted and
   * leaves every visibility at 0, which is View.VISIBLE, and every selected flag false.
   */
  public abstract void setSubscribedChannelNotify(@Nullable SubscribedChannelNotify overlayLive);

  /**
   * Returns the last model set, or null if no model has been set yet.
   */
  @Nullable
  public SubscribedChannelNotify getSubscribedChannelNotify() {
    return mSubscribedChannelNotify;
  }

  /**
   * Passes root and attachToRoot through unchanged and uses the app-wide default binding
   * component; when attachToRoot is true the inflated view is added to root.
   */
  @NonNull
  public static BottomSheetMindKeySubsChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but the caller chooses the binding component instead of taking the
   * default.
   */
  @NonNull
  @Deprecated
  public static BottomSheetMindKeySubsChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetMindKeySubsChannelBinding>inflateInternal(inflater, R.layout.bottom_sheet_mind_key_subs_channel, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params from the XML are
   * not applied until the view is added to a parent elsewhere.
   */
  @NonNull
  public static BottomSheetMindKeySubsChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMindKeySubsChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetMindKeySubsChannelBinding>inflateInternal(inflater, R.layout.bottom_sheet_mind_key_subs_channel, null, false, component);
  }

  /**
   * Use this for a view that has already been inflated from this layout. The cast relies on bind
   * returning this binding type for R.layout.bottom_sheet_mind_key_subs_channel.
   */
  public static BottomSheetMindKeySubsChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetMindKeySubsChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BottomSheetMindKeySubsChannelBinding)bind(component, view, R.layout.bottom_sheet_mind_key_subs_channel);
  }
}
