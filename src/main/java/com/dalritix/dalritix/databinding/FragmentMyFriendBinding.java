/*
 * Binds five child views of the fragment_my_friend layout, held as a View, an ImageView, a
 * RecyclerView, a RelativeLayout and a TextView, to final fields under a RelativeLayout root. Both
 * inflate overloads end in bind. bind resolves the IDs in a fixed order and throws a
 * NullPointerException naming the first one absent, so a returned holder has no null field.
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

public final class FragmentMyFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View dummyLayout;

  @NonNull
  public final ImageView ivNotFriendImg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNotContent;

  @NonNull
  public final TextView tvNotFriendMsg;

  /**
   * Private; bind is its only caller and has already found every view.
   */
  private FragmentMyFriendBinding(@NonNull RelativeLayout rootView, @NonNull View dummyLayout,
      @NonNull ImageView ivNotFriendImg, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlNotContent, @NonNull TextView tvNotFriendMsg) {
    this.rootView = rootView;
    this.dummyLayout = dummyLayout;
    this.ivNotFriendImg = ivNotFriendImg;
    this.recyclerView = recyclerView;
    this.rlNotContent = rlNotContent;
    this.tvNotFriendMsg = tvNotFriendMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until the caller
    // gives it LayoutParams or adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if given, only supplies LayoutParams, and the
    // addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFriendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so if dummy_layout and rl_not_content are both absent the
      // message names dummy_layout.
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

      // A root that is not a RelativeLayout but contains all five IDs fails this cast with
      // ClassCastException, not with the missing-view report.
      return new FragmentMyFriendBinding((RelativeLayout) rootView, dummyLayout, ivNotFriendImg,
          recyclerView, rlNotContent, tvNotFriendMsg);
    }
    // id holds the last ID tried, e.g. R.id.tv_not_friend_msg when only that view is absent;
    // getResourceName throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
