/*
 * Holds typed references to the six child views of the activity_you_friend_list layout under its
 * RelativeLayout root: a RecyclerView, two RelativeLayout containers, an image, a text view and a
 * plain View. inflate builds the layout and passes the root to bind. bind resolves each child by
 * id in a fixed order and throws on the first one it cannot find. After bind returns, every field
 * is non-null, so callers can use them without checks.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityYouFriendListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under dummy_layout.
   */
  @NonNull
  public final View dummyLayout;

  @NonNull
  public final ImageView ivNotFriendImg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAddFriend;

  @NonNull
  public final RelativeLayout rlNotContent;

  @NonNull
  public final TextView tvNotFriendMsg;

  private ActivityYouFriendListBinding(@NonNull RelativeLayout rootView, @NonNull View dummyLayout,
      @NonNull ImageView ivNotFriendImg, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlAddFriend, @NonNull RelativeLayout rlNotContent,
      @NonNull TextView tvNotFriendMsg) {
    this.rootView = rootView;
    this.dummyLayout = dummyLayout;
    this.ivNotFriendImg = ivNotFriendImg;
    this.recyclerView = recyclerView;
    this.rlAddFriend = rlAddFriend;
    this.rlNotContent = rlNotContent;
    this.tvNotFriendMsg = tvNotFriendMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the value returned is the inflated root, not parent. When
    // attachToParent is true, the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.activity_you_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouFriendListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set again before every lookup, so at a break it still names the view that was null.
    // Example: if dummy_layout and iv_not_friend_img are found but recycler_view is not, the
    // exception reports recycler_view and the later ids are never searched.
    missingId: {
      id = R.id.dummy_layout;
      View dummyLayout = rootView.findViewById(id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.iv_not_friend_img;
      ImageView ivNotFriendImg = rootView.findViewById(id);
      if (ivNotFriendImg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_add_friend;
      RelativeLayout rlAddFriend = rootView.findViewById(id);
      if (rlAddFriend == null) {
        break missingId;
      }

      id = R.id.rl_not_content;
      RelativeLayout rlNotContent = rootView.findViewById(id);
      if (rlNotContent == null) {
        break missingId;
      }

      id = R.id.tv_not_friend_msg;
      TextView tvNotFriendMsg = rootView.findViewById(id);
      if (tvNotFriendMsg == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. A different root type throws ClassCastException
      // instead of the NullPointerException below.
      return new ActivityYouFriendListBinding((RelativeLayout) rootView, dummyLayout, ivNotFriendImg,
          recyclerView, rlAddFriend, rlNotContent, tvNotFriendMsg);
    }
    // Reached only from a break. The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
