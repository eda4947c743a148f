/*
 * Binds a post item layout of three ImageViews and five TextViews under a ConstraintLayout root
 * that also serves as clParent. inflate creates the tree, optionally adds it to a parent, and
 * passes the root to bind. bind resolves eight child IDs one after another and either returns a
 * holder with all of them or throws a NullPointerException naming the first ID not found. Every
 * field is final and set once in the private constructor.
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
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemDietPopularpostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, exposed under its own name alongside the children.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivPostHeartIcon;

  @NonNull
  public final ImageView ivPostImage;

  @NonNull
  public final ImageView ivPostReplyIcon;

  @NonNull
  public final TextView tvPostContent;

  @NonNull
  public final TextView tvPostHeartCount;

  @NonNull
  public final TextView tvPostName;

  @NonNull
  public final TextView tvPostReplyCount;

  @NonNull
  public final TextView tvPostTitle;

  /**
   * Several adjacent parameters share a type, so reordered arguments in bind would still compile
   * but wire the wrong view to a field.
   */
  private ListitemDietPopularpostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivPostHeartIcon,
      @NonNull ImageView ivPostImage, @NonNull ImageView ivPostReplyIcon,
      @NonNull TextView tvPostContent, @NonNull TextView tvPostHeartCount,
      @NonNull TextView tvPostName, @NonNull TextView tvPostReplyCount,
      @NonNull TextView tvPostTitle) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivPostHeartIcon = ivPostHeartIcon;
    this.ivPostImage = ivPostImage;
    this.ivPostReplyIcon = ivPostReplyIcon;
    this.tvPostContent = tvPostContent;
    this.tvPostHeartCount = tvPostHeartCount;
    this.tvPostName = tvPostName;
    this.tvPostReplyCount = tvPostReplyCount;
    this.tvPostTitle = tvPostTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDietPopularpostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDietPopularpostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_diet_popularpost, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is invoked on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDietPopularpostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a wrong root type throws ClassCastException before any child
      // lookup.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.iv_post_heart_icon;
      ImageView ivPostHeartIcon = rootView.findViewById(id);
      if (ivPostHeartIcon == null) {
        break missingId;
      }

      id = R.id.iv_post_image;
      ImageView ivPostImage = rootView.findViewById(id);
      if (ivPostImage == null) {
        break missingId;
      }

      id = R.id.iv_post_reply_icon;
      ImageView ivPostReplyIcon = rootView.findViewById(id);
      if (ivPostReplyIcon == null) {
        break missingId;
      }

      id = R.id.tv_post_content;
      TextView tvPostContent = rootView.findViewById(id);
      if (tvPostContent == null) {
        break missingId;
      }

      // Each lookup first stores its ID in id, which the throw below reads. Without that
      // assignment the message would name the previous ID instead of the missing one.
      id = R.id.tv_post_heart_count;
      TextView tvPostHeartCount = rootView.findViewById(id);
      if (tvPostHeartCount == null) {
        break missingId;
      }

      id = R.id.tv_post_name;
      TextView tvPostName = rootView.findViewById(id);
      if (tvPostName == null) {
        break missingId;
      }

      id = R.id.tv_post_reply_count;
      TextView tvPostReplyCount = rootView.findViewById(id);
      if (tvPostReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = rootView.findViewById(id);
      if (tvPostTitle == null) {
        break missingId;
      }

      return new ListitemDietPopularpostBinding((ConstraintLayout) rootView, clParent,
          ivPostHeartIcon, ivPostImage, ivPostReplyIcon, tvPostContent, tvPostHeartCount,
          tvPostName, tvPostReplyCount, tvPostTitle);
    }
    // For example, with tv_post_name missing, the lookups from iv_post_heart_icon through
    // tv_post_heart_count succeed, the block breaks at tv_post_name, and the message carries that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
