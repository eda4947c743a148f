/*
 * Provides the data-binding handle for activity_running_audio_guide. It exposes a nested app bar
 * binding, a RecyclerView and a bindable RunningAudioGuideViewModel slot. The overloads that take
 * no component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding with this layout's id. Writing the view model goes through the abstract setVm,
 * and getVm reads the protected mVm field.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.guide.RunningAudioGuideViewModel;

public abstract class ActivityRunningAudioGuideBinding extends ViewDataBinding {
  /**
   * Stored as a binding for the included app bar layout rather than a raw view, so its views are
   * reached through that binding's fields.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected RunningAudioGuideViewModel mVm;

  /**
   * Receives the already resolved app bar binding and RecyclerView; the first three arguments go
   * unchanged to ViewDataBinding.
   */
  protected ActivityRunningAudioGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rv = rv;
  }

  public abstract void setVm(@Nullable RunningAudioGuideViewModel vm);

  /**
   * Returns the field as it stands with no lookup or copy, so it yields null if no view model has
   * been assigned yet.
   */
  @Nullable
  public RunningAudioGuideViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRunningAudioGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningAudioGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRunningAudioGuideBinding>inflateInternal(inflater, R.layout.activity_running_audio_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRunningAudioGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningAudioGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false return an unattached root without parent layout params.
    return ViewDataBinding.<ActivityRunningAudioGuideBinding>inflateInternal(inflater, R.layout.activity_running_audio_guide, null, false, component);
  }

  public static ActivityRunningAudioGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRunningAudioGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRunningAudioGuideBinding)bind(component, view, R.layout.activity_running_audio_guide);
  }
}
