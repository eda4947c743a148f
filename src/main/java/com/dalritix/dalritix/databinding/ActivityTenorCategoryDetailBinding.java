/*
 * Wraps the activity_tenor_category_detail layout. inflate builds the view tree and then calls
 * bind, which looks up twelve views by id and passes them, together with the root, to a private
 * constructor that stores them as final fields. A binding exists only when all twelve views were
 * found. Otherwise bind throws a NullPointerException that names the first missing id in its fixed
 * lookup order. The root is cast to CoordinatorLayout, so the layout must have that type at its
 * top.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityTenorCategoryDetailBinding implements ViewBinding {
  /**
   * The cast root, returned by getRoot. It is the same view bind searched, not any parent it was
   * later added to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final and is assigned only after bind has confirmed the lookup was
   * non-null, so it stays non-null for as long as the binding lives.
   */
  @NonNull
  public final ConstraintLayout clBottomSheet;

  @NonNull
  public final ImageView ivCategoryDetailBack;

  @NonNull
  public final ImageView ivCategoryDetailClose;

  @NonNull
  public final ImageView ivGifHistory;

  @NonNull
  public final ImageView ivGifHistoryClose;

  @NonNull
  public final ImageView ivGifSearch;

  @NonNull
  public final RecyclerView rvCategoryDetailList;

  @NonNull
  public final RecyclerView rvGifHistory;

  @NonNull
  public final TextView tvCategoryDetailTitle;

  @NonNull
  public final TextView tvGifHistoryTitle;

  @NonNull
  public final View vBottomSheetOutside;

  @NonNull
  public final View vTitleBackground;

  /**
   * Private; bind is the only caller, and it passes the views in the same order as the fields.
   */
  private ActivityTenorCategoryDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clBottomSheet, @NonNull ImageView ivCategoryDetailBack,
      @NonNull ImageView ivCategoryDetailClose, @NonNull ImageView ivGifHistory,
      @NonNull ImageView ivGifHistoryClose, @NonNull ImageView ivGifSearch,
      @NonNull RecyclerView rvCategoryDetailList, @NonNull RecyclerView rvGifHistory,
      @NonNull TextView tvCategoryDetailTitle, @NonNull TextView tvGifHistoryTitle,
      @NonNull View vBottomSheetOutside, @NonNull View vTitleBackground) {
    this.rootView = rootView;
    this.clBottomSheet = clBottomSheet;
    this.ivCategoryDetailBack = ivCategoryDetailBack;
    this.ivCategoryDetailClose = ivCategoryDetailClose;
    this.ivGifHistory = ivGifHistory;
    this.ivGifHistoryClose = ivGifHistoryClose;
    this.ivGifSearch = ivGifSearch;
    this.rvCategoryDetailList = rvCategoryDetailList;
    this.rvGifHistory = rvGifHistory;
    this.tvCategoryDetailTitle = tvCategoryDetailTitle;
    this.tvGifHistoryTitle = tvGifHistoryTitle;
    this.vBottomSheetOutside = vBottomSheetOutside;
    this.vTitleBackground = vTitleBackground;
  }

  /**
   * Narrows the ViewBinding return type from View to CoordinatorLayout, so callers such as
   * setContentView(binding.getRoot()) need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the root's layout_width,
   * layout_height and margins are then not applied, because there is no parent to build
   * LayoutParams from.
   */
  @NonNull
  public static ActivityTenorCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenorCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's root; with true, LayoutInflater
    // would return the parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_tenor_category_detail, parent, false);
    // Attachment is done by hand so bind(root) runs the same way either way; true with a null
    // parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null, so a layout that is missing several of these ids reports only
   * one of them per call, and fixing that one may reveal the next.
   */
  @NonNull
  public static ActivityTenorCategoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.cl_bottom_sheet;
      ConstraintLayout clBottomSheet = rootView.findViewById(id);
      if (clBottomSheet == null) {
        break missingId;
      }

      // Example: if only iv_category_detail_back is missing, cl_bottom_sheet is found, id becomes
      // iv_category_detail_back, findViewById returns null, and the message names this id.
      id = R.id.iv_category_detail_back;
      ImageView ivCategoryDetailBack = rootView.findViewById(id);
      if (ivCategoryDetailBack == null) {
        break missingId;
      }

      id = R.id.iv_category_detail_close;
      ImageView ivCategoryDetailClose = rootView.findViewById(id);
      if (ivCategoryDetailClose == null) {
        break missingId;
      }

      id = R.id.iv_gif_history;
      ImageView ivGifHistory = rootView.findViewById(id);
      if (ivGifHistory == null) {
        break missingId;
      }

      id = R.id.iv_gif_history_close;
      ImageView ivGifHistoryClose = rootView.findViewById(id);
      if (ivGifHistoryClose == null) {
        break missingId;
      }

      id = R.id.iv_gif_search;
      ImageView ivGifSearch = rootView.findViewById(id);
      if (ivGifSearch == null) {
        break missingId;
      }

      id = R.id.rv_category_detail_list;
      RecyclerView rvCategoryDetailList = rootView.findViewById(id);
      if (rvCategoryDetailList == null) {
        break missingId;
      }

      id = R.id.rv_gif_history;
      RecyclerView rvGifHistory = rootView.findViewById(id);
      if (rvGifHistory == null) {
        break missingId;
      }

      id = R.id.tv_category_detail_title;
      TextView tvCategoryDetailTitle = rootView.findViewById(id);
      if (tvCategoryDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_gif_history_title;
      TextView tvGifHistoryTitle = rootView.findViewById(id);
      if (tvGifHistoryTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_sheet_outside;
      View vBottomSheetOutside = rootView.findViewById(id);
      if (vBottomSheetOutside == null) {
        break missingId;
      }

      id = R.id.v_title_background;
      View vTitleBackground = rootView.findViewById(id);
      if (vTitleBackground == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast can still fail with
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityTenorCategoryDetailBinding((CoordinatorLayout) rootView, clBottomSheet,
          ivCategoryDetailBack, ivCategoryDetailClose, ivGifHistory, ivGifHistoryClose, ivGifSearch,
          rvCategoryDetailList, rvGifHistory, tvCategoryDetailTitle, tvGifHistoryTitle,
          vBottomSheetOutside, vTitleBackground);
    }
    // id holds the value assigned just before the failed lookup, so the resource name names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
