/*
 * Gives typed access to the views of the activity_friend_cheer layout: two ConstraintLayouts, an
 * EditText, three image views, an animation view, three LinearLayouts, four RecyclerViews, a
 * TextView and an app bar held as a LayoutAppbarNoneMenuBinding. inflate creates the layout and
 * hands its root to bind. bind looks up each child in a fixed order, stops at the first one that
 * is missing, and throws a NullPointerException naming that id. The root is a LinearLayout and
 * also serves as the llCheer field, so it needs no lookup.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class ActivityFriendCheerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clStickerSearch;

  @NonNull
  public final EditText etStickerSearch;

  @NonNull
  public final ImageView ivSendCheer;

  @NonNull
  public final ImageView ivStickerSearch;

  /**
   * Holds the binding built from the l_appbar view, not the view itself; reach the app bar's
   * children through it.
   */
  @NonNull
  public final LayoutAppbarNoneMenuBinding lAppbar;

  @NonNull
  public final LottieAnimationView lavSendCheer;

  /**
   * Same object as rootView, so it and getRoot() always refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout llCheer;

  @NonNull
  public final LinearLayout llSendCheer;

  @NonNull
  public final LinearLayout llSticker;

  @NonNull
  public final ConstraintLayout llStickerContent;

  @NonNull
  public final RecyclerView rvCheerHistory;

  @NonNull
  public final RecyclerView rvStickerCategory;

  @NonNull
  public final RecyclerView rvStickerResult;

  @NonNull
  public final RecyclerView rvStickerTag;

  /**
   * Held as an ImageView; if the view with id tv_sticker_search_delete is another class, the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView tvStickerSearchDelete;

  @NonNull
  public final TextView tvStickerSearchEmpty;

  private ActivityFriendCheerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clStickerSearch, @NonNull EditText etStickerSearch,
      @NonNull ImageView ivSendCheer, @NonNull ImageView ivStickerSearch,
      @NonNull LayoutAppbarNoneMenuBinding lAppbar, @NonNull LottieAnimationView lavSendCheer,
      @NonNull LinearLayout llCheer, @NonNull LinearLayout llSendCheer,
      @NonNull LinearLayout llSticker, @NonNull ConstraintLayout llStickerContent,
      @NonNull RecyclerView rvCheerHistory, @NonNull RecyclerView rvStickerCategory,
      @NonNull RecyclerView rvStickerResult, @NonNull RecyclerView rvStickerTag,
      @NonNull ImageView tvStickerSearchDelete, @NonNull TextView tvStickerSearchEmpty) {
    this.rootView = rootView;
    this.clStickerSearch = clStickerSearch;
    this.etStickerSearch = etStickerSearch;
    this.ivSendCheer = ivSendCheer;
    this.ivStickerSearch = ivStickerSearch;
    this.lAppbar = lAppbar;
    this.lavSendCheer = lavSendCheer;
    this.llCheer = llCheer;
    this.llSendCheer = llSendCheer;
    this.llSticker = llSticker;
    this.llStickerContent = llStickerContent;
    this.rvCheerHistory = rvCheerHistory;
    this.rvStickerCategory = rvStickerCategory;
    this.rvStickerResult = rvStickerResult;
    this.rvStickerTag = rvStickerTag;
    this.tvStickerSearchDelete = tvStickerSearchDelete;
    this.tvStickerSearchEmpty = tvStickerSearchEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is also llCheer.
    return rootView;
  }

  @NonNull
  public static ActivityFriendCheerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendCheerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from it, while false makes the
    // call return the root itself instead of the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_friend_cheer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendCheerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup breaks out of this block on null, leaving id set to the failed view; only a pass
    // in which every view is found reaches the return. Because the order is fixed, when several
    // views are missing the one checked first is the one reported.
    missingId: {
      id = R.id.cl_sticker_search;
      ConstraintLayout clStickerSearch = rootView.findViewById(id);
      if (clStickerSearch == null) {
        break missingId;
      }

      id = R.id.et_sticker_search;
      EditText etStickerSearch = rootView.findViewById(id);
      if (etStickerSearch == null) {
        break missingId;
      }

      id = R.id.iv_send_cheer;
      ImageView ivSendCheer = rootView.findViewById(id);
      if (ivSendCheer == null) {
        break missingId;
      }

      id = R.id.iv_sticker_search;
      ImageView ivStickerSearch = rootView.findViewById(id);
      if (ivStickerSearch == null) {
        break missingId;
      }

      id = R.id.l_appbar;
      View lAppbar = rootView.findViewById(id);
      if (lAppbar == null) {
        break missingId;
      }
      // Runs only once l_appbar is known to be non-null; anything the nested bind throws
      // propagates as it is, not through the missing-id message below.
      LayoutAppbarNoneMenuBinding binding_lAppbar = LayoutAppbarNoneMenuBinding.bind(lAppbar);

      id = R.id.lav_send_cheer;
      LottieAnimationView lavSendCheer = rootView.findViewById(id);
      if (lavSendCheer == null) {
        break missingId;
      }

      // llCheer is the root view itself.
      LinearLayout llCheer = (LinearLayout) rootView;

      id = R.id.ll_send_cheer;
      LinearLayout llSendCheer = rootView.findViewById(id);
      if (llSendCheer == null) {
        break missingId;
      }

      id = R.id.ll_sticker;
      LinearLayout llSticker = rootView.findViewById(id);
      if (llSticker == null) {
        break missingId;
      }

      id = R.id.ll_sticker_content;
      ConstraintLayout llStickerContent = rootView.findViewById(id);
      if (llStickerContent == null) {
        break missingId;
      }

      id = R.id.rv_cheer_history;
      RecyclerView rvCheerHistory = rootView.findViewById(id);
      if (rvCheerHistory == null) {
        break missingId;
      }

      id = R.id.rv_sticker_category;
      RecyclerView rvStickerCategory = rootView.findViewById(id);
      if (rvStickerCategory == null) {
        break missingId;
      }

      id = R.id.rv_sticker_result;
      RecyclerView rvStickerResult = rootView.findViewById(id);
      if (rvStickerResult == null) {
        break missingId;
      }

      id = R.id.rv_sticker_tag;
      RecyclerView rvStickerTag = rootView.findViewById(id);
      if (rvStickerTag == null) {
        break missingId;
      }

      id = R.id.tv_sticker_search_delete;
      ImageView tvStickerSearchDelete = rootView.findViewById(id);
      if (tvStickerSearchDelete == null) {
        break missingId;
      }

      id = R.id.tv_sticker_search_empty;
      TextView tvStickerSearchEmpty = rootView.findViewById(id);
      if (tvStickerSearchEmpty == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root to be of that type, or this throws a
      // ClassCastException.
      return new ActivityFriendCheerBinding((LinearLayout) rootView, clStickerSearch, etStickerSearch,
          ivSendCheer, ivStickerSearch, binding_lAppbar, lavSendCheer, llCheer, llSendCheer,
          llSticker, llStickerContent, rvCheerHistory, rvStickerCategory, rvStickerResult,
          rvStickerTag, tvStickerSearchDelete, tvStickerSearchEmpty);
    }
    // getResourceName gives the full package:id/entry name; for example, a missing rv_sticker_tag
    // ends the message with id/rv_sticker_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
