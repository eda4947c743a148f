/*
 * Declares the typed view references and two bindable variables for the invite-friend list item,
 * leaving the setters and the rebinding logic to a subclass such as
 * ListitemInviteFriendBindingImpl. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout, and every bind overload ends in the base class bind. The concrete class is
 * therefore produced by the data binding runtime, never constructed by callers. The overloads
 * without a component argument pass the default component from DataBindingUtil.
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
import com.dalritix.dalritix.v2.view.main.home.HomeContract2;
import com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteBannerItem;

public abstract class ListitemInviteFriendBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivInviteFriendLeftHand;

  @NonNull
  public final ImageView ivInviteFriendRightHand;

  @NonNull
  public final TextView tvInviteFriendBanner;

  @NonNull
  public final View vSkeleton;

  /**
   * Holds the last value passed to setState, and getState returns it unchanged. It is null until a
   * state is set.
   */
  @Bindable
  protected HomeInviteBannerItem mState;

  /**
   * Holds the last listener passed to setEvent. It is null until one is set.
   */
  @Bindable
  protected HomeContract2.OnClickInviteFriend mEvent;

  protected ListitemInviteFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clParent, ImageView ivInviteFriendLeftHand,
      ImageView ivInviteFriendRightHand, TextView tvInviteFriendBanner, View vSkeleton) {
    // _localFieldCount tells the base class how many observable fields the layout tracks; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.ivInviteFriendLeftHand = ivInviteFriendLeftHand;
    this.ivInviteFriendRightHand = ivInviteFriendRightHand;
    this.tvInviteFriendBanner = tvInviteFriendBanner;
    this.vSkeleton = vSkeleton;
  }

  public abstract void setState(@Nullable HomeInviteBannerItem State);

  @Nullable
  public HomeInviteBannerItem getState() {
    return mState;
  }

  public abstract void setEvent(@Nullable HomeContract2.OnClickInviteFriend Event);

  @Nullable
  public HomeContract2.OnClickInviteFriend getEvent() {
    return mEvent;
  }

  @NonNull
  public static ListitemInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemInviteFriendBinding>inflateInternal(inflater, R.layout.listitem_invite_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemInviteFriendBinding>inflateInternal(inflater, R.layout.listitem_invite_friend, null, false, component);
  }

  public static ListitemInviteFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemInviteFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given this layout id and its result is cast to this type, so the view must
    // come from listitem_invite_friend.
    return (ListitemInviteFriendBinding)bind(component, view, R.layout.listitem_invite_friend);
  }
}
