/*
 * Gives typed access to the nine views of the bottom_sheet_user_profile layout (four ImageViews
 * and five TextViews) through the data binding library. Instances come only from the static
 * inflate and bind methods, never from direct construction. Every overload ends in
 * ViewDataBinding.inflateInternal or the inherited bind, each called with the same layout id. The
 * overloads without a component argument supply DataBindingUtil's default one first.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class BottomSheetUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserBackground;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final ImageView ivUserProfile;

  @NonNull
  public final ImageView profileCloseButton;

  @NonNull
  public final TextView tvBottomBtn;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvLeaveUser;

  @NonNull
  public final TextView tvUserCount;

  @NonNull
  public final TextView tvUserName;

  /**
   * Called by the concrete subclass the library creates. The component, root and local field count
   * go to ViewDataBinding, and each view lands in its final field in argument order.
   */
  protected BottomSheetUserProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivUserBackground, ImageView ivUserIcon,
      ImageView ivUserProfile, ImageView profileCloseButton, TextView tvBottomBtn,
      TextView tvGroup, TextView tvLeaveUser, TextView tvUserCount, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserBackground = ivUserBackground;
    this.ivUserIcon = ivUserIcon;
    this.ivUserProfile = ivUserProfile;
    this.profileCloseButton = profileCloseButton;
    this.tvBottomBtn = tvBottomBtn;
    this.tvGroup = tvGroup;
    this.tvLeaveUser = tvLeaveUser;
    this.tvUserCount = tvUserCount;
    this.tvUserName = tvUserName;
  }

  /**
   * Delegates with the default component; root and attachToRoot reach the inflater unchanged.
   */
  @NonNull
  public static BottomSheetUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is still used to build layout params for the inflated top
    // view. When it is true, the view is also added to root.
    return ViewDataBinding.<BottomSheetUserProfileBinding>inflateInternal(inflater, R.layout.bottom_sheet_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the detached overload, so the result never has a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no container layout params apply and the root stays detached.
    return ViewDataBinding.<BottomSheetUserProfileBinding>inflateInternal(inflater, R.layout.bottom_sheet_user_profile, null, false, component);
  }

  public static BottomSheetUserProfileBinding bind(@NonNull View view) {
    // Expects a view already inflated from bottom_sheet_user_profile, and uses the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the right binding class. The cast only narrows the
    // inherited return type.
    return (BottomSheetUserProfileBinding)bind(component, view, R.layout.bottom_sheet_user_profile);
  }
}
