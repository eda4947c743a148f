/*
 * Binds the comment_list_item layout, whose root is a LinearLayout, to typed references for a
 * profile image and four text views. inflate creates the view without attaching it, optionally
 * adds it to parent, and then calls bind. bind looks up the five ids in order and either builds
 * the binding or throws a NullPointerException naming the first id it did not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class CommentListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfileImg;

  @NonNull
  public final TextView tvAgoTime;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvCommentReport;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so the only instances come from bind after all five lookups have returned non-null
   * views.
   */
  private CommentListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProfileImg, @NonNull TextView tvAgoTime, @NonNull TextView tvBody,
      @NonNull TextView tvCommentReport, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivProfileImg = ivProfileImg;
    this.tvAgoTime = tvAgoTime;
    this.tvBody = tvBody;
    this.tvCommentReport = tvCommentReport;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but it is attached only through the addView below; parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id name. For example, if tv_body is missing, the
      // image and tv_ago_time lookups succeed, id is left as tv_body, and tv_comment_report and
      // tv_nickname are never checked.
      id = R.id.iv_profile_img;
      ImageView ivProfileImg = rootView.findViewById(id);
      if (ivProfileImg == null) {
        break missingId;
      }

      id = R.id.tv_ago_time;
      TextView tvAgoTime = rootView.findViewById(id);
      if (tvAgoTime == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_comment_report;
      TextView tvCommentReport = rootView.findViewById(id);
      if (tvCommentReport == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after every lookup has succeeded.
      return new CommentListItemBinding((LinearLayout) rootView, ivProfileImg, tvAgoTime, tvBody,
          tvCommentReport, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
