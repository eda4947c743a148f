/*
 * Gives typed access to the views of the activity_friend_sns layout: three LinearLayout rows, each
 * with a matching TextView, plus one ImageView, a ProgressBar and an app bar held as a
 * LayoutAppbarNoneMenuBinding. inflate creates the layout and hands its root to bind. bind looks
 * each view up by id in a fixed order, builds the nested app bar binding once its view is found,
 * and throws a NullPointerException naming the first id that is missing. The root is a
 * ConstraintLayout that getRoot returns.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityFriendSnsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFriendSnsContacts;

  /**
   * Holds the binding built from the l_appbar view rather than a View, so the app bar's children
   * are reached through this object.
   */
  @NonNull
  public final LayoutAppbarNoneMenuBinding lAppbar;

  @NonNull
  public final LinearLayout llFriendSnsContacts;

  @NonNull
  public final LinearLayout llFriendSnsFacebook;

  @NonNull
  public final LinearLayout llFriendSnsKakao;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvFriendSnsContacts;

  @NonNull
  public final TextView tvFriendSnsFacebook;

  @NonNull
  public final TextView tvFriendSnsKakao;

  private ActivityFriendSnsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFriendSnsContacts, @NonNull LayoutAppbarNoneMenuBinding lAppbar,
      @NonNull LinearLayout llFriendSnsContacts, @NonNull LinearLayout llFriendSnsFacebook,
      @NonNull LinearLayout llFriendSnsKakao, @NonNull ProgressBar progress,
      @NonNull TextView tvFriendSnsContacts, @NonNull TextView tvFriendSnsFacebook,
      @NonNull TextView tvFriendSnsKakao) {
    this.rootView = rootView;
    this.ivFriendSnsContacts = ivFriendSnsContacts;
    this.lAppbar = lAppbar;
    this.llFriendSnsContacts = llFriendSnsContacts;
    this.llFriendSnsFacebook = llFriendSnsFacebook;
    this.llFriendSnsKakao = llFriendSnsKakao;
    this.progress = progress;
    this.tvFriendSnsContacts = tvFriendSnsContacts;
    this.tvFriendSnsFacebook = tvFriendSnsFacebook;
    this.tvFriendSnsKakao = tvFriendSnsKakao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFriendSnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendSnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root itself, while a non-null parent
    // still gives it layout params; attaching follows separately.
    View root = inflater.inflate(R.layout.activity_friend_sns, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendSnsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null lookup breaks out of this block with id left at the missing view's id; only a
    // complete pass returns a binding.
    missingId: {
      // Ids here mix styles, camelCase for most views and underscores for l_appbar and progress,
      // so each R.id constant must match the layout's spelling exactly.
      id = R.id.ivFriendSnsContacts;
      ImageView ivFriendSnsContacts = rootView.findViewById(id);
      if (ivFriendSnsContacts == null) {
        break missingId;
      }

      id = R.id.l_appbar;
      View lAppbar = rootView.findViewById(id);
      if (lAppbar == null) {
        break missingId;
      }
      // Runs only after l_appbar is confirmed non-null; anything the nested bind throws propagates
      // as it is, not through the missing-id message.
      LayoutAppbarNoneMenuBinding binding_lAppbar = LayoutAppbarNoneMenuBinding.bind(lAppbar);

      id = R.id.llFriendSnsContacts;
      LinearLayout llFriendSnsContacts = rootView.findViewById(id);
      if (llFriendSnsContacts == null) {
        break missingId;
      }

      id = R.id.llFriendSnsFacebook;
      LinearLayout llFriendSnsFacebook = rootView.findViewById(id);
      if (llFriendSnsFacebook == null) {
        break missingId;
      }

      id = R.id.llFriendSnsKakao;
      LinearLayout llFriendSnsKakao = rootView.findViewById(id);
      if (llFriendSnsKakao == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvFriendSnsContacts;
      TextView tvFriendSnsContacts = rootView.findViewById(id);
      if (tvFriendSnsContacts == null) {
        break missingId;
      }

      id = R.id.tvFriendSnsFacebook;
      TextView tvFriendSnsFacebook = rootView.findViewById(id);
      if (tvFriendSnsFacebook == null) {
        break missingId;
      }

      id = R.id.tvFriendSnsKakao;
      TextView tvFriendSnsKakao = rootView.findViewById(id);
      if (tvFriendSnsKakao == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws a ClassCastException.
      return new ActivityFriendSnsBinding((ConstraintLayout) rootView, ivFriendSnsContacts,
          binding_lAppbar, llFriendSnsContacts, llFriendSnsFacebook, llFriendSnsKakao, progress,
          tvFriendSnsContacts, tvFriendSnsFacebook, tvFriendSnsKakao);
    }
    // getResourceName turns the failed id into a package:id/entry string; a missing
    // tvFriendSnsKakao ends the message with id/tvFriendSnsKakao.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
