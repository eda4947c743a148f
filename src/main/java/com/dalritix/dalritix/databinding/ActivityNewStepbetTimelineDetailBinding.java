/*
 * Binds the views of the activity_new_stepbet_timeline_detail layout to typed, non-null fields so
 * callers reach them without their own lookups. Either inflate overload creates the view tree and
 * passes it to bind. bind looks up each required ID in a fixed order, wraps the included app bar
 * in a nested LayoutAppbarNoneMenuBinding, and hands all results to the private constructor. A
 * binding therefore exists only when every lookup succeeded; the first missing ID stops the search
 * and raises a NullPointerException naming it. getRoot returns the RelativeLayout at the top of
 * the tree.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.SquareImageView;

/**
 * Holds one final reference per required view; each field is set once in the constructor and never
 * reassigned, so it stays tied to the tree passed to bind.
 */
public final class ActivityNewStepbetTimelineDetailBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed only through getRoot, which returns it
   * with the precise RelativeLayout type rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final EditText etInputComment;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final SquareImageView ivBodyImage;

  @NonNull
  public final ImageView ivLikeIcon;

  @NonNull
  public final ImageView ivProfileImage;

  /**
   * Unlike the other fields this is a nested binding, not a View: the views of the included app
   * bar layout are reached through this binding's own fields.
   */
  @NonNull
  public final LayoutAppbarNoneMenuBinding layoutAppbarNoneMenu;

  @NonNull
  public final LinearLayout liCommentLayout;

  @NonNull
  public final ProgressBar pgLodingComment;

  @NonNull
  public final LinearLayout rlBodyLayout;

  @NonNull
  public final LinearLayout rlBodyTextLayout;

  @NonNull
  public final RelativeLayout rlContentLayout;

  @NonNull
  public final LinearLayout rlFootLayout;

  @NonNull
  public final RelativeLayout rlImageLayout;

  @NonNull
  public final RelativeLayout rlLocationInfo;

  @NonNull
  public final RelativeLayout rlSendComment;

  @NonNull
  public final RelativeLayout rlTopLayout;

  @NonNull
  public final NestedScrollView scvBaseScrollview;

  @NonNull
  public final TextView tvBodyTextMsg;

  @NonNull
  public final TextView tvBodyTextTitle;

  @NonNull
  public final TextView tvHitCount;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvLikeCommentCount;

  @NonNull
  public final TextView tvLocationText;

  @NonNull
  public final TextView tvProfileNickname;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * is non-null; the constructor itself only stores references and does no checks.
   */
  private ActivityNewStepbetTimelineDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottom, @NonNull EditText etInputComment,
      @NonNull ImageView imageView13, @NonNull SquareImageView ivBodyImage,
      @NonNull ImageView ivLikeIcon, @NonNull ImageView ivProfileImage,
      @NonNull LayoutAppbarNoneMenuBinding layoutAppbarNoneMenu,
      @NonNull LinearLayout liCommentLayout, @NonNull ProgressBar pgLodingComment,
      @NonNull LinearLayout rlBodyLayout, @NonNull LinearLayout rlBodyTextLayout,
      @NonNull RelativeLayout rlContentLayout, @NonNull LinearLayout rlFootLayout,
      @NonNull RelativeLayout rlImageLayout, @NonNull RelativeLayout rlLocationInfo,
      @NonNull RelativeLayout rlSendComment, @NonNull RelativeLayout rlTopLayout,
      @NonNull NestedScrollView scvBaseScrollview, @NonNull TextView tvBodyTextMsg,
      @NonNull TextView tvBodyTextTitle, @NonNull TextView tvHitCount, @NonNull TextView tvItemDate,
      @NonNull TextView tvLikeCommentCount, @NonNull TextView tvLocationText,
      @NonNull TextView tvProfileNickname) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.etInputComment = etInputComment;
    this.imageView13 = imageView13;
    this.ivBodyImage = ivBodyImage;
    this.ivLikeIcon = ivLikeIcon;
    this.ivProfileImage = ivProfileImage;
    this.layoutAppbarNoneMenu = layoutAppbarNoneMenu;
    this.liCommentLayout = liCommentLayout;
    this.pgLodingComment = pgLodingComment;
    this.rlBodyLayout = rlBodyLayout;
    this.rlBodyTextLayout = rlBodyTextLayout;
    this.rlContentLayout = rlContentLayout;
    this.rlFootLayout = rlFootLayout;
    this.rlImageLayout = rlImageLayout;
    this.rlLocationInfo = rlLocationInfo;
    this.rlSendComment = rlSendComment;
    this.rlTopLayout = rlTopLayout;
    this.scvBaseScrollview = scvBaseScrollview;
    this.tvBodyTextMsg = tvBodyTextMsg;
    this.tvBodyTextTitle = tvBodyTextTitle;
    this.tvHitCount = tvHitCount;
    this.tvItemDate = tvItemDate;
    this.tvLikeCommentCount = tvLikeCommentCount;
    this.tvLocationText = tvLocationText;
    this.tvProfileNickname = tvProfileNickname;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the very RelativeLayout given to bind,
   * not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not built for any container and
   * the tree is not attached anywhere.
   */
  @NonNull
  public static ActivityNewStepbetTimelineDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater only so the root's layout parameters suit that
   * container; whether the root is actually attached is decided separately below.
   */
  @NonNull
  public static ActivityNewStepbetTimelineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which bind needs in order to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_new_stepbet_timeline_detail, parent, false);
    // Attaching after inflation keeps the returned root the same object whether or not it joins
    // parent; with attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so a freshly inflated tree faces the same missing-ID
    // check as a view passed to bind directly.
    return bind(root);
  }

  /**
   * Takes a tree already inflated from this layout. Each findViewById call searches rootView and
   * its descendants, and each result must be non-null or the lookups stop; if an ID is duplicated,
   * the first match in that search is the one bound.
   */
  @NonNull
  public static ActivityNewStepbetTimelineDetailBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so after a break it identifies exactly which view was
    // absent.
    int id;
    // Labeled block: any break jumps past the return to the error path instead of nesting the
    // checks. Example: if bottom and et_input_comment are found but imageView13 is not, the break
    // leaves id equal to R.id.imageView13 and no later lookup runs.
    missingId: {
      id = R.id.bottom;
      FrameLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.et_input_comment;
      EditText etInputComment = rootView.findViewById(id);
      if (etInputComment == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = rootView.findViewById(id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.iv_body_image;
      SquareImageView ivBodyImage = rootView.findViewById(id);
      if (ivBodyImage == null) {
        break missingId;
      }

      id = R.id.iv_like_icon;
      ImageView ivLikeIcon = rootView.findViewById(id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = rootView.findViewById(id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.layout_appbar_none_menu;
      // The included app bar is first found as a plain View by its include ID, so its absence is
      // reported under this ID.
      View layoutAppbarNoneMenu = rootView.findViewById(id);
      if (layoutAppbarNoneMenu == null) {
        break missingId;
      }
      // Lookups inside the included tree are delegated to LayoutAppbarNoneMenuBinding.bind, and
      // that nested binding is stored instead of the raw View.
      LayoutAppbarNoneMenuBinding binding_layoutAppbarNoneMenu = LayoutAppbarNoneMenuBinding.bind(layoutAppbarNoneMenu);

      id = R.id.li_comment_layout;
      LinearLayout liCommentLayout = rootView.findViewById(id);
      if (liCommentLayout == null) {
        break missingId;
      }

      id = R.id.pg_loding_comment;
      ProgressBar pgLodingComment = rootView.findViewById(id);
      if (pgLodingComment == null) {
        break missingId;
      }

      id = R.id.rl_body_layout;
      LinearLayout rlBodyLayout = rootView.findViewById(id);
      if (rlBodyLayout == null) {
        break missingId;
      }

      id = R.id.rl_body_text_layout;
      LinearLayout rlBodyTextLayout = rootView.findViewById(id);
      if (rlBodyTextLayout == null) {
        break missingId;
      }

      id = R.id.rl_content_layout;
      RelativeLayout rlContentLayout = rootView.findViewById(id);
      if (rlContentLayout == null) {
        break missingId;
      }

      id = R.id.rl_foot_layout;
      LinearLayout rlFootLayout = rootView.findViewById(id);
      if (rlFootLayout == null) {
        break missingId;
      }

      id = R.id.rl_image_layout;
      RelativeLayout rlImageLayout = rootView.findViewById(id);
      if (rlImageLayout == null) {
        break missingId;
      }

      id = R.id.rl_location_info;
      RelativeLayout rlLocationInfo = rootView.findViewById(id);
      if (rlLocationInfo == null) {
        break missingId;
      }

      id = R.id.rl_send_comment;
      RelativeLayout rlSendComment = rootView.findViewById(id);
      if (rlSendComment == null) {
        break missingId;
      }

      id = R.id.rl_top_layout;
      RelativeLayout rlTopLayout = rootView.findViewById(id);
      if (rlTopLayout == null) {
        break missingId;
      }

      id = R.id.scv_base_scrollview;
      NestedScrollView scvBaseScrollview = rootView.findViewById(id);
      if (scvBaseScrollview == null) {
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

      id = R.id.tv_hit_count;
      TextView tvHitCount = rootView.findViewById(id);
      if (tvHitCount == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      TextView tvItemDate = rootView.findViewById(id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.tv_like_comment_count;
      TextView tvLikeCommentCount = rootView.findViewById(id);
      if (tvLikeCommentCount == null) {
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

      // Reached only after all lookups succeed. The cast assumes the layout root is a
      // RelativeLayout; a root of another type fails here with ClassCastException rather than with
      // the missing-ID error.
      return new ActivityNewStepbetTimelineDetailBinding((RelativeLayout) rootView, bottom,
          etInputComment, imageView13, ivBodyImage, ivLikeIcon, ivProfileImage,
          binding_layoutAppbarNoneMenu, liCommentLayout, pgLodingComment, rlBodyLayout,
          rlBodyTextLayout, rlContentLayout, rlFootLayout, rlImageLayout, rlLocationInfo,
          rlSendComment, rlTopLayout, scvBaseScrollview, tvBodyTextMsg, tvBodyTextTitle,
          tvHitCount, tvItemDate, tvLikeCommentCount, tvLocationText, tvProfileNickname);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, such as
    // com.dalritix.dalritix:id/imageView13, so the message names the view instead of showing a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps every public field non-null for callers; the message
    // carries the resource name so the layout lacking that view can be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
