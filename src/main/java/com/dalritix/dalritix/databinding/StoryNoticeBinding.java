/*
 * Binds the nine views of the story_notice layout, which has a LinearLayout root, to final fields
 * so callers need no repeated lookups. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each child by ID in a fixed order and builds an instance only when all of
 * them are found; otherwise it throws, naming the first ID that is missing. getRoot returns the
 * same root view that was bound.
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
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class StoryNoticeBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; typed as LinearLayout because bind casts the given view
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoticeClose;

  @NonNull
  public final ImageView ivNoticeIcon;

  @NonNull
  public final ImageView ivNoticeProfileImage;

  @NonNull
  public final LinearLayout llNoticeLayout;

  @NonNull
  public final LinearLayout rlNoticeBodyTextLayout;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvNoticeManagement;

  @NonNull
  public final TextView tvNoticeTitle;

  /**
   * Private, so every instance comes through bind, which has already checked that each view is
   * non-null.
   */
  private StoryNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNoticeClose,
      @NonNull ImageView ivNoticeIcon, @NonNull ImageView ivNoticeProfileImage,
      @NonNull LinearLayout llNoticeLayout, @NonNull LinearLayout rlNoticeBodyTextLayout,
      @NonNull TextView tvNotice, @NonNull TextView tvNoticeContent,
      @NonNull TextView tvNoticeManagement, @NonNull TextView tvNoticeTitle) {
    this.rootView = rootView;
    this.ivNoticeClose = ivNoticeClose;
    this.ivNoticeIcon = ivNoticeIcon;
    this.ivNoticeProfileImage = ivNoticeProfileImage;
    this.llNoticeLayout = llNoticeLayout;
    this.rlNoticeBodyTextLayout = rlNoticeBodyTextLayout;
    this.tvNotice = tvNotice;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNoticeManagement = tvNoticeManagement;
    this.tvNoticeTitle = tvNoticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the inflated root
    // rather than parent. Layout parameters from parent still apply, and bind is pointed at the
    // layout's own root.
    View root = inflater.inflate(R.layout.story_notice, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below leaves this labeled block at its first null, with id still holding the ID
    // that failed. The code after the block reads that ID to report which view is absent.
    missingId: {
      id = R.id.iv_notice_close;
      ImageView ivNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeClose == null) {
        break missingId;
      }

      id = R.id.iv_notice_icon;
      ImageView ivNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeIcon == null) {
        break missingId;
      }

      id = R.id.iv_notice_profile_image;
      ImageView ivNoticeProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_notice_layout;
      LinearLayout llNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeLayout == null) {
        break missingId;
      }

      id = R.id.rl_notice_body_text_layout;
      LinearLayout rlNoticeBodyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlNoticeBodyTextLayout == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_content;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_notice_management;
      TextView tvNoticeManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeManagement == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException here,
      // after every lookup has passed.
      return new StoryNoticeBinding((LinearLayout) rootView, ivNoticeClose, ivNoticeIcon,
          ivNoticeProfileImage, llNoticeLayout, rlNoticeBodyTextLayout, tvNotice, tvNoticeContent,
          tvNoticeManagement, tvNoticeTitle);
    }
    // Turns the numeric ID into its full resource name for the message. For example, if tv_notice
    // is absent, id holds R.id.tv_notice and the message ends in id/tv_notice rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
