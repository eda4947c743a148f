/*
 * Declares the data-binding base for a layout holding a ConstraintLayout, a SwitchCompat and two
 * TextViews, plus a RunningViewModel variable. The static inflate and bind overloads all route
 * through ViewDataBinding with this layout's resource ID, which produces the concrete generated
 * subclass. That subclass implements setViewModel and pushes view-model values into the views.
 */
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
import com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel;

public abstract class LayoutAudioMuteSwitchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout scAudioMute;

  @NonNull
  public final SwitchCompat scMute;

  @NonNull
  public final TextView tvOff;

  @NonNull
  public final TextView tvOn;

  /**
   * Holds the last view model given to setViewModel; getViewModel returns it, and it stays null
   * until one is set.
   */
  @Bindable
  protected RunningViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already found.
   */
  protected LayoutAudioMuteSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout scAudioMute, SwitchCompat scMute, TextView tvOff, TextView tvOn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scAudioMute = scAudioMute;
    this.scMute = scMute;
    this.tvOff = tvOff;
    this.tvOn = tvOn;
  }

  public abstract void setViewModel(@Nullable RunningViewModel viewModel);

  @Nullable
  public RunningViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutAudioMuteSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default DataBindingComponent; the deprecated overload that takes a
    // component does the actual work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAudioMuteSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflating, optional attaching and binding to ViewDataBinding with this layout's
    // resource ID.
    return ViewDataBinding.<LayoutAudioMuteSwitchBinding>inflateInternal(inflater, R.layout.layout_audio_mute_switch, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAudioMuteSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAudioMuteSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAudioMuteSwitchBinding>inflateInternal(inflater, R.layout.layout_audio_mute_switch, null, false, component);
  }

  public static LayoutAudioMuteSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAudioMuteSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class from the layout ID passed here, and the result is cast
    // to this type.
    return (LayoutAudioMuteSwitchBinding)bind(component, view, R.layout.layout_audio_mute_switch);
  }
}
