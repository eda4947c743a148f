/*
 * Binds one row of the adapter_friend_list layout to final typed fields. The row is a LinearLayout
 * root with two buttons, a nested button container, two images, two RelativeLayout sections and a
 * name text view. inflate builds the row and hands the root to bind, which finds all eight
 * children by id and throws NullPointerException naming the first one missing. When a parent is
 * given with attachToParent false, the row takes the parent's layout params but stays detached, so
 * attaching is left to whoever holds it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class AdapterFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelAddFriend;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnRecevieAddFriend;

  @NonNull
  public final ImageView ivRecommendType;

  @NonNull
  public final ImageView ivUserProfileImg;

  @NonNull
  public final RelativeLayout rlAddFriend;

  @NonNull
  public final RelativeLayout rlDefaultItem;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, which has checked that every argument was found.
   */
  private AdapterFriendListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelAddFriend, @NonNull LinearLayout btnLayout,
      @NonNull Button btnRecevieAddFriend, @NonNull ImageView ivRecommendType,
      @NonNull ImageView ivUserProfileImg, @NonNull RelativeLayout rlAddFriend,
      @NonNull RelativeLayout rlDefaultItem, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnCancelAddFriend = btnCancelAddFriend;
    this.btnLayout = btnLayout;
    this.btnRecevieAddFriend = btnRecevieAddFriend;
    this.ivRecommendType = ivRecommendType;
    this.ivUserProfileImg = ivUserProfileImg;
    this.rlAddFriend = rlAddFriend;
    this.rlDefaultItem = rlDefaultItem;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout the binding was built on, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static AdapterFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the row itself. When attachToParent is true the row is added
    // to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFriendListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and set id first, so a break leaves id equal to the first missing
    // view. Example: if btn_cancel_add_friend and btn_layout are found but btn_recevie_add_friend
    // is not, the other five ids are never searched and the error names btn_recevie_add_friend.
    missingId: {
      id = R.id.btn_cancel_add_friend;
      Button btnCancelAddFriend = rootView.findViewById(id);
      if (btnCancelAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_recevie_add_friend;
      Button btnRecevieAddFriend = rootView.findViewById(id);
      if (btnRecevieAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_recommend_type;
      ImageView ivRecommendType = rootView.findViewById(id);
      if (ivRecommendType == null) {
        break missingId;
      }

      id = R.id.iv_user_profile_img;
      ImageView ivUserProfileImg = rootView.findViewById(id);
      if (ivUserProfileImg == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so rl_add_friend may sit at any
      // depth. If the id appears more than once, the traversal's first match is used.
      id = R.id.rl_add_friend;
      RelativeLayout rlAddFriend = rootView.findViewById(id);
      if (rlAddFriend == null) {
        break missingId;
      }

      id = R.id.rl_default_item;
      RelativeLayout rlDefaultItem = rootView.findViewById(id);
      if (rlDefaultItem == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root type throws ClassCastException here.
      return new AdapterFriendListBinding((LinearLayout) rootView, btnCancelAddFriend, btnLayout,
          btnRecevieAddFriend, ivRecommendType, ivUserProfileImg, rlAddFriend, rlDefaultItem,
          tvUserName);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
