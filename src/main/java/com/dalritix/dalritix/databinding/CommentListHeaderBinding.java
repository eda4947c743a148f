/*
 * Binds the comment_list_header layout, whose root is a LinearLayout, to nineteen typed child
 * references: image views, nested linear and relative layouts, and text views. inflate creates the
 * view without attaching it, adds it to parent when asked, and then calls bind. bind resolves
 * every id in alphabetical order of id name. It either constructs the binding or throws a
 * NullPointerException naming the first id it did not find. The binding keeps no state beyond
 * these final references and the root returned by getRoot.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

/**
 * Only bind can construct this class, so none of the public fields is ever null on a returned
 * instance.
 */
public final class CommentListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBodyImage;

  @NonNull
  public final ImageView ivBodyImageCover;

  @NonNull
  public final ImageView ivLikeIcon;

  @NonNull
  public final ImageView ivLocationMarker;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout liContentLayout;

  /**
   * This field is typed LinearLayout, and so is rlDateInfo, while rlLocationInfo and rlTopLayout
   * are RelativeLayout. If the view class in the layout changes, the field type here must change
   * too, or the cast at the lookup in bind fails.
   */
  @NonNull
  public final LinearLayout rlBodyLayout;

  @NonNull
  public final LinearLayout rlDateInfo;

  @NonNull
  public final RelativeLayout rlLocationInfo;

  @NonNull
  public final RelativeLayout rlTopLayout;

  @NonNull
  public final TextView tvBodyTextMsg;

  @NonNull
  public final TextView tvBodyTextTitle;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLocationText;

  @NonNull
  public final TextView tvProfileNickname;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTimelineHitCount;

  /**
   * Assigns the references without checks, relying on bind to have rejected every null first.
   */
  private CommentListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBodyImage,
      @NonNull ImageView ivBodyImageCover, @NonNull ImageView ivLikeIcon,
      @NonNull ImageView ivLocationMarker, @NonNull ImageView ivProfileImage,
      @NonNull LinearLayout liContentLayout, @NonNull LinearLayout rlBodyLayout,
      @NonNull LinearLayout rlDateInfo, @NonNull RelativeLayout rlLocationInfo,
      @NonNull RelativeLayout rlTopLayout, @NonNull TextView tvBodyTextMsg,
      @NonNull TextView tvBodyTextTitle, @NonNull TextView tvCommentCount,
      @NonNull TextView tvItemDate, @NonNull TextView tvLikeCount,
      @NonNull TextView tvLocationText, @NonNull TextView tvProfileNickname,
      @NonNull TextView tvTeamName, @NonNull TextView tvTimelineHitCount) {
    this.rootView = rootView;
    this.ivBodyImage = ivBodyImage;
    this.ivBodyImageCover = ivBodyImageCover;
    this.ivLikeIcon = ivLikeIcon;
    this.ivLocationMarker = ivLocationMarker;
    this.ivProfileImage = ivProfileImage;
    this.liContentLayout = liContentLayout;
    this.rlBodyLayout = rlBodyLayout;
    this.rlDateInfo = rlDateInfo;
    this.rlLocationInfo = rlLocationInfo;
    this.rlTopLayout = rlTopLayout;
    this.tvBodyTextMsg = tvBodyTextMsg;
    this.tvBodyTextTitle = tvBodyTextTitle;
    this.tvCommentCount = tvCommentCount;
    this.tvItemDate = tvItemDate;
    this.tvLikeCount = tvLikeCount;
    this.tvLocationText = tvLocationText;
    this.tvProfileNickname = tvProfileNickname;
    this.tvTeamName = tvTeamName;
    this.tvTimelineHitCount = tvTimelineHitCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater does not apply the root element's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_list_header, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static CommentListHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Suppose tv_comment_count and tv_team_name are both missing. Every lookup up to
    // tv_body_text_title succeeds, tv_comment_count returns null with id holding its value, and
    // the break skips all later lookups. The message therefore names only tv_comment_count.
    missingId: {
      id = R.id.iv_body_image;
      ImageView ivBodyImage = rootView.findViewById(id);
      if (ivBodyImage == null) {
        break missingId;
      }

      id = R.id.iv_body_image_cover;
      ImageView ivBodyImageCover = rootView.findViewById(id);
      if (ivBodyImageCover == null) {
        break missingId;
      }

      id = R.id.iv_like_icon;
      ImageView ivLikeIcon = rootView.findViewById(id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.iv_location_marker;
      ImageView ivLocationMarker = rootView.findViewById(id);
      if (ivLocationMarker == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = rootView.findViewById(id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.li_content_layout;
      LinearLayout liContentLayout = rootView.findViewById(id);
      if (liContentLayout == null) {
        break missingId;
      }

      id = R.id.rl_body_layout;
      // The generic findViewById is cast to LinearLayout at this assignment. A RelativeLayout
      // under rl_body_layout would throw ClassCastException instead of reaching the null check.
      LinearLayout rlBodyLayout = rootView.findViewById(id);
      if (rlBodyLayout == null) {
        break missingId;
      }

      id = R.id.rl_date_info;
      LinearLayout rlDateInfo = rootView.findViewById(id);
      if (rlDateInfo == null) {
        break missingId;
      }

      id = R.id.rl_location_info;
      RelativeLayout rlLocationInfo = rootView.findViewById(id);
      if (rlLocationInfo == null) {
        break missingId;
      }

      id = R.id.rl_top_layout;
      RelativeLayout rlTopLayout = rootView.findViewById(id);
      if (rlTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_body_text_msg;
      TextView tvBodyTextMsg = rootView.findViewById(id);
      if (tvBodyTextMsg == null) {
        break missingId;
      }

      id = R.id.tv_body_text_title;
      TextView tvBodyTextTitle = rootView.findViewById(id);
      if (tvBodyTextTitle == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      TextView tvItemDate = rootView.findViewById(id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_location_text;
      TextView tvLocationText = rootView.findViewById(id);
      if (tvLocationText == null) {
        break missingId;
      }

      id = R.id.tv_profile_nickname;
      TextView tvProfileNickname = rootView.findViewById(id);
      if (tvProfileNickname == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tv_timeline_hit_count;
      TextView tvTimelineHitCount = rootView.findViewById(id);
      if (tvTimelineHitCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nineteen lookups pass, so a different root
      // class gives ClassCastException rather than the missing-view message.
      return new CommentListHeaderBinding((LinearLayout) rootView, ivBodyImage, ivBodyImageCover,
          ivLikeIcon, ivLocationMarker, ivProfileImage, liContentLayout, rlBodyLayout, rlDateInfo,
          rlLocationInfo, rlTopLayout, tvBodyTextMsg, tvBodyTextTitle, tvCommentCount, tvItemDate,
          tvLikeCount, tvLocationText, tvProfileNickname, tvTeamName, tvTimelineHitCount);
    }
    // getResourceName turns the stored numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
