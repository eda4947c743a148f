/*
 * Inflates the fragment_request_friend layout, or wraps a view tree already inflated from it, and
 * keeps typed references to its root RelativeLayout and five child views. Both inflate overloads
 * end in bind. bind finds each child by ID, then either builds an instance or throws, naming the
 * first child it could not find.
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

public final class FragmentRequestFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Private, so bind is the only way to build an instance, and every field can be relied on as
   * non-null.
   */
  private FragmentRequestFriendBinding(@NonNull RelativeLayout rootView, @NonNull View dummyLayout,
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
  public static FragmentRequestFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for that parent, yet
    // return the layout's own root rather than the parent; the attach is done by hand below. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_request_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestFriendBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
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

      // The cast assumes the layout's root is a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new FragmentRequestFriendBinding((RelativeLayout) rootView, dummyLayout,
          ivNotFriendImg, recyclerView, rlNotContent, tvNotFriendMsg);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null; with
    // iv_not_friend_img absent, the message ends in id/iv_not_friend_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
