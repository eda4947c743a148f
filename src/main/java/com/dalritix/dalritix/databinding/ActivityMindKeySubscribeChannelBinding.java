package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

/**
 * Abstract binding for R.layout.activity_mind_key_subscribe_channel. It declares no variables, so
 * there is no view model accessor.
 */
public abstract class ActivityMindKeySubscribeChannelBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clSubscribeChannel;

  /**
   * Both the empty-state frame and the list are exposed. Nothing in this binding switches between
   * them.
   */
  @NonNull
  public final FrameLayout flEmptyChannel;

  @NonNull
  public final RecyclerView rvSubscribeChannel;

  protected ActivityMindKeySubscribeChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar,
      ConstraintLayout clSubscribeChannel, FrameLayout flEmptyChannel,
      RecyclerView rvSubscribeChannel) {
    // The subclass passes 1 here, for the app bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clSubscribeChannel = clSubscribeChannel;
    this.flEmptyChannel = flEmptyChannel;
    this.rvSubscribeChannel = rvSubscribeChannel;
  }

  @NonNull
  public static ActivityMindKeySubscribeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static ActivityMindKeySubscribeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. In that case root must be
    // non-null.
    return ViewDataBinding.<ActivityMindKeySubscribeChannelBinding>inflateInternal(inflater, R.layout.activity_mind_key_subscribe_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMindKeySubscribeChannelBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityMindKeySubscribeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so layout params are not resolved against any
    // parent.
    return ViewDataBinding.<ActivityMindKeySubscribeChannelBinding>inflateInternal(inflater, R.layout.activity_mind_key_subscribe_channel, null, false, component);
  }

  @NonNull
  public static ActivityMindKeySubscribeChannelBinding bind(@NonNull View view) {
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
  public static ActivityMindKeySubscribeChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout. The cast assumes the binding found for it is of
    // this type.
    return (ActivityMindKeySubscribeChannelBinding)bind(component, view, R.layout.activity_mind_key_subscribe_channel);
  }
}
