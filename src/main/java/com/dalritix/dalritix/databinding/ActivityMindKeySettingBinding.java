package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingViewModel;

/**
 * Abstract binding for R.layout.activity_mind_key_setting. It holds the included app bar and every
 * view with an id in that layout. A subclass fills these fields and implements setViewModel.
 */
public abstract class ActivityMindKeySettingBinding extends ViewDataBinding {
  /**
   * This is the binding of the included app bar layout, not a View. Reach its views through this
   * object.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clChannel;

  @NonNull
  public final ConstraintLayout clCommunity;

  @NonNull
  public final ConstraintLayout clMyActive;

  @NonNull
  public final ConstraintLayout clSubscribeChannel;

  @NonNull
  public final ConstraintLayout clSummary;

  /**
   * None of the four switches gets a listener here. Only the five row containers are wired to the
   * view model's click handler.
   */
  @NonNull
  public final SwitchCompat scChannel;

  @NonNull
  public final SwitchCompat scCommunity;

  @NonNull
  public final SwitchCompat scMyActive;

  @NonNull
  public final SwitchCompat scSummary;

  @NonNull
  public final TextView tvChannelDesc;

  @NonNull
  public final TextView tvChannelTitle;

  @NonNull
  public final TextView tvCommunityDesc;

  @NonNull
  public final TextView tvCommunityTitle;

  @NonNull
  public final TextView tvMyActiveDesc;

  @NonNull
  public final TextView tvMyActiveTitle;

  @NonNull
  public final TextView tvSubscribeChannelDesc;

  @NonNull
  public final TextView tvSubscribeChannelTitle;

  @NonNull
  public final TextView tvSummaryDesc;

  @NonNull
  public final TextView tvSummaryTitle;

  /**
   * This field is written only through setViewModel and may be null. While it is null, the row
   * containers have no click listener.
   */
  @Bindable
  protected MindKeySettingViewModel mViewModel;

  protected ActivityMindKeySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clChannel,
      ConstraintLayout clCommunity, ConstraintLayout clMyActive,
      ConstraintLayout clSubscribeChannel, ConstraintLayout clSummary, SwitchCompat scChannel,
      SwitchCompat scCommunity, SwitchCompat scMyActive, SwitchCompat scSummary,
      TextView tvChannelDesc, TextView tvChannelTitle, TextView tvCommunityDesc,
      TextView tvCommunityTitle, TextView tvMyActiveDesc, TextView tvMyActiveTitle,
      TextView tvSubscribeChannelDesc, TextView tvSubscribeChannelTitle, TextView tvSummaryDesc,
      TextView tvSummaryTitle) {
    // The local field count tells the base class how many observable objects to track. The
    // subclass passes 1, which is the app bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clChannel = clChannel;
    this.clCommunity = clCommunity;
    this.clMyActive = clMyActive;
    this.clSubscribeChannel = clSubscribeChannel;
    this.clSummary = clSummary;
    this.scChannel = scChannel;
    this.scCommunity = scCommunity;
    this.scMyActive = scMyActive;
    this.scSummary = scSummary;
    this.tvChannelDesc = tvChannelDesc;
    this.tvChannelTitle = tvChannelTitle;
    this.tvCommunityDesc = tvCommunityDesc;
    this.tvCommunityTitle = tvCommunityTitle;
    this.tvMyActiveDesc = tvMyActiveDesc;
    this.tvMyActiveTitle = tvMyActiveTitle;
    this.tvSubscribeChannelDesc = tvSubscribeChannelDesc;
    this.tvSubscribeChannelTitle = tvSubscribeChannelTitle;
    this.tvSummaryDesc = tvSummaryDesc;
    this.tvSummaryTitle = tvSummaryTitle;
  }

  public abstract void setViewModel(@Nullable MindKeySettingViewModel viewModel);

  @Nullable
  public MindKeySettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMindKeySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps this overload equivalent to the four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks that

   * have their own merge mechanism and is not recommended in other situations

   * as it requires searching the view hierarchy to find the parent and calling

   * ViewDataBinding's .bind() method.

   */
  @NonNull
  @Deprecated
  public static ActivityMindKeySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. In that case root must be
    // non-null.
    return ViewDataBinding.<ActivityMindKeySettingBinding>inflateInternal(inflater, R.layout.activity_mind_key_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMindKeySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks that

   * have their own merge mechanism and is not recommended in other situations

   * as it requires searching the view hierarchy to find the parent and calling

   * ViewDataBinding's .bind() method.

   */
  @NonNull
  @Deprecated
  public static ActivityMindKeySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so layout params are not resolved against any
    // parent.
    return ViewDataBinding.<ActivityMindKeySettingBinding>inflateInternal(inflater, R.layout.activity_mind_key_setting, null, false, component);
  }

  @NonNull
  public static ActivityMindKeySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks that

   * have their own merge mechanism and is not recommended in other situations

   * as it requires searching the view hierarchy to find the parent and calling

   * ViewDataBinding's .bind() method.

   */
  @NonNull
  @Deprecated
  public static ActivityMindKeySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout. The cast assumes the binding found for it is of
    // this type.
    return (ActivityMindKeySettingBinding)bind(component, view, R.layout.activity_mind_key_setting);
  }
}
