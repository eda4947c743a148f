/*
 * Declares the binding for the subscribed-channel row. Six views from that layout are exposed as
 * final fields, alongside one bindable Channel whose setter a subclass must implement to push it
 * into the views. The inflate overloads create the row from
 * R.layout.listitem_mind_key_subscribe_channel, and the bind overloads wrap a row that is already
 * inflated. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads that accept one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel;

public abstract class ListitemMindKeySubscribeChannelBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ImageView ivBell;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvHashtag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubscribeCount;

  /**
   * May be null; assigned by a subclass's setChannel and returned by getChannel.
   */
  @Bindable
  protected Channel mChannel;

  /**
   * Each view is stored as given, and the first three arguments go to the ViewDataBinding base.
   */
  protected ListitemMindKeySubscribeChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clNotification, ImageView ivBell, ImageView ivThumbnail,
      TextView tvHashtag, TextView tvName, TextView tvSubscribeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNotification = clNotification;
    this.ivBell = ivBell;
    this.ivThumbnail = ivThumbnail;
    this.tvHashtag = tvHashtag;
    this.tvName = tvName;
    this.tvSubscribeCount = tvSubscribeCount;
  }

  /**
   * An implementation records the channel and schedules a rebind, so the views update on a later
   * binding pass.
   */
  public abstract void setChannel(@Nullable Channel Channel);

  @Nullable
  public Channel getChannel() {
    return mChannel;
  }

  @NonNull
  public static ListitemMindKeySubscribeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so any app-wide DataBindingComponent applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeySubscribeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMindKeySubscribeChannelBinding>inflateInternal(inflater, R.layout.listitem_mind_key_subscribe_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMindKeySubscribeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeySubscribeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is created with no parent, so it is never attached and gets no parent layout params.
    return ViewDataBinding.<ListitemMindKeySubscribeChannelBinding>inflateInternal(inflater, R.layout.listitem_mind_key_subscribe_channel, null, false, component);
  }

  public static ListitemMindKeySubscribeChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMindKeySubscribeChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the subscribe-channel layout, since the result is cast to this
    // type.
    return (ListitemMindKeySubscribeChannelBinding)bind(component, view, R.layout.listitem_mind_key_subscribe_channel);
  }
}
