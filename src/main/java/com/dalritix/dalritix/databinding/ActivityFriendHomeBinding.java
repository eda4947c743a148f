/*
 * Gives typed access to the views of the activity_friend_home layout: a ConstraintLayout, four
 * ImageViews, a ProgressBar, a TextView and a WebView. Every field is a plain view, with no nested
 * binding. inflate creates the layout and passes its root to bind. bind looks the eight views up
 * by id in declaration order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityFriendHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFriendAppbar;

  @NonNull
  public final ImageView ivFriendAdd;

  @NonNull
  public final ImageView ivFriendAlarm;

  @NonNull
  public final ImageView ivFriendBack;

  @NonNull
  public final ImageView ivFriendMore;

  @NonNull
  public final ProgressBar pbFriend;

  @NonNull
  public final TextView tvFriendTitle;

  /**
   * Bound like the other views; bind does no setup on the WebView, so loading and settings are
   * left to the caller.
   */
  @NonNull
  public final WebView wvFriend;

  private ActivityFriendHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFriendAppbar, @NonNull ImageView ivFriendAdd,
      @NonNull ImageView ivFriendAlarm, @NonNull ImageView ivFriendBack,
      @NonNull ImageView ivFriendMore, @NonNull ProgressBar pbFriend,
      @NonNull TextView tvFriendTitle, @NonNull WebView wvFriend) {
    this.rootView = rootView;
    this.clFriendAppbar = clFriendAppbar;
    this.ivFriendAdd = ivFriendAdd;
    this.ivFriendAlarm = ivFriendAlarm;
    this.ivFriendBack = ivFriendBack;
    this.ivFriendMore = ivFriendMore;
    this.pbFriend = pbFriend;
    this.tvFriendTitle = tvFriendTitle;
    this.wvFriend = wvFriend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the new root rather than the
    // parent; the parent, if given, still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_friend_home, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any null lookup breaks out here with id still holding that view's id, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.cl_friend_appbar;
      ConstraintLayout clFriendAppbar = rootView.findViewById(id);
      if (clFriendAppbar == null) {
        break missingId;
      }

      // These ids are camelCase in the layout, so each R.id name matches its field name exactly,
      // unlike cl_friend_appbar above.
      id = R.id.ivFriendAdd;
      ImageView ivFriendAdd = rootView.findViewById(id);
      if (ivFriendAdd == null) {
        break missingId;
      }

      id = R.id.ivFriendAlarm;
      ImageView ivFriendAlarm = rootView.findViewById(id);
      if (ivFriendAlarm == null) {
        break missingId;
      }

      id = R.id.ivFriendBack;
      ImageView ivFriendBack = rootView.findViewById(id);
      if (ivFriendBack == null) {
        break missingId;
      }

      id = R.id.ivFriendMore;
      ImageView ivFriendMore = rootView.findViewById(id);
      if (ivFriendMore == null) {
        break missingId;
      }

      id = R.id.pbFriend;
      ProgressBar pbFriend = rootView.findViewById(id);
      if (pbFriend == null) {
        break missingId;
      }

      id = R.id.tvFriendTitle;
      TextView tvFriendTitle = rootView.findViewById(id);
      if (tvFriendTitle == null) {
        break missingId;
      }

      id = R.id.wvFriend;
      WebView wvFriend = rootView.findViewById(id);
      if (wvFriend == null) {
        break missingId;
      }

      // The cast requires the root of the inflated or supplied view to be a ConstraintLayout;
      // other root types throw a ClassCastException.
      return new ActivityFriendHomeBinding((ConstraintLayout) rootView, clFriendAppbar, ivFriendAdd,
          ivFriendAlarm, ivFriendBack, ivFriendMore, pbFriend, tvFriendTitle, wvFriend);
    }
    // getResourceName maps the failed int id to a package:id/entry name; a missing wvFriend would
    // end the message with id/wvFriend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
