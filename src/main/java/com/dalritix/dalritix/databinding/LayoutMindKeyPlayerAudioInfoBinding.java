/*
 * Declares the typed binding for the layout_mind_key_player_audio_info layout. It exposes the
 * close ImageView as a field and holds the player view model as a bindable variable. Its static
 * factories either inflate that layout or bind an existing view to it. Each factory without a
 * component argument fills in DataBindingUtil's default component and delegates to the deprecated
 * overload, which calls into ViewDataBinding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel;

public abstract class LayoutMindKeyPlayerAudioInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAudioInfoClose;

  @Bindable
  protected MindKeyPlayerViewModel mViewModel;

  /**
   * The subclass implements this by storing the model and scheduling a rebind. getViewModel
   * returns that stored field, which stays null until this is first called.
   */
  public abstract void setViewModel(@Nullable MindKeyPlayerViewModel viewModel);

  @Nullable
  public MindKeyPlayerViewModel getViewModel() {
    return mViewModel;
  }

  protected LayoutMindKeyPlayerAudioInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAudioInfoClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAudioInfoClose = ivAudioInfoClose;
  }

  @NonNull
  public static LayoutMindKeyPlayerAudioInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root. Otherwise root, if given, only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMindKeyPlayerAudioInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMindKeyPlayerAudioInfoBinding>inflateInternal(inflater, R.layout.layout_mind_key_player_audio_info, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMindKeyPlayerAudioInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMindKeyPlayerAudioInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is supplied here, so the result is never attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<LayoutMindKeyPlayerAudioInfoBinding>inflateInternal(inflater, R.layout.layout_mind_key_player_audio_info, null, false, component);
  }

  public static LayoutMindKeyPlayerAudioInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMindKeyPlayerAudioInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMindKeyPlayerAudioInfoBinding)bind(component, view, R.layout.layout_mind_key_player_audio_info);
  }
}
