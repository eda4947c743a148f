/*
 * Wraps the activity_tenor_category layout: inflate turns the layout into a view tree, bind finds
 * ten views in that tree by id, and the private constructor keeps them as final fields next to the
 * root. Both inflate overloads end in bind, so a caller that inflated the tree some other way can
 * call bind directly. bind either returns a binding with all ten views present or throws, naming
 * the first id in its lookup order that it could not find. The tree's root must be a
 * CoordinatorLayout, because bind casts it to that type.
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

public final class ActivityTenorCategoryBinding implements ViewBinding {
  /**
   * Private and handed out through getRoot; bind fills it by casting the view it was given, so it
   * is the same object whose subtree was searched.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like the other public fields, set once from a lookup that bind has already checked for null,
   * so callers can use it without a null check of their own.
   */
  @NonNull
  public final ConstraintLayout clBottomSheet;

  @NonNull
  public final ImageView ivGifClose;

  @NonNull
  public final ImageView ivGifHistory;

  @NonNull
  public final ImageView ivGifHistoryClose;

  @NonNull
  public final RecyclerView rvGifCategoryList;

  @NonNull
  public final RecyclerView rvGifHistory;

  @NonNull
  public final TextView tvGifHistoryTitle;

  @NonNull
  public final TextView tvGifSearch;

  @NonNull
  public final View vBottomSheetOutside;

  @NonNull
  public final View vTitleBackground;

  /**
   * Private, so the only instances are the ones bind builds after every lookup has succeeded.
   */
  private ActivityTenorCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clBottomSheet, @NonNull ImageView ivGifClose,
      @NonNull ImageView ivGifHistory, @NonNull ImageView ivGifHistoryClose,
      @NonNull RecyclerView rvGifCategoryList, @NonNull RecyclerView rvGifHistory,
      @NonNull TextView tvGifHistoryTitle, @NonNull TextView tvGifSearch,
      @NonNull View vBottomSheetOutside, @NonNull View vTitleBackground) {
    this.rootView = rootView;
    this.clBottomSheet = clBottomSheet;
    this.ivGifClose = ivGifClose;
    this.ivGifHistory = ivGifHistory;
    this.ivGifHistoryClose = ivGifHistoryClose;
    this.rvGifCategoryList = rvGifCategoryList;
    this.rvGifHistory = rvGifHistory;
    this.tvGifHistoryTitle = tvGifHistoryTitle;
    this.tvGifSearch = tvGifSearch;
    this.vBottomSheetOutside = vBottomSheetOutside;
    this.vTitleBackground = vTitleBackground;
  }

  /**
   * The covariant return type lets callers use CoordinatorLayout methods without a cast, where the
   * ViewBinding interface declares only View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no parent to build LayoutParams from, so the root's layout_
   * attributes are dropped and the root is left unattached.
   */
  @NonNull
  public static ActivityTenorCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenorCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root and not the parent; the
    // parent, if any, still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_tenor_category, parent, false);
    // Requires a non-null parent: passing true with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches rootView itself as well as its descendants, and if an id occurs twice,
   * the first match found is the one bound.
   */
  @NonNull
  public static ActivityTenorCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The lookup order decides the error: if cl_bottom_sheet and tv_gif_search are both missing,
      // the break happens here and the message names only cl_bottom_sheet.
      id = R.id.cl_bottom_sheet;
      ConstraintLayout clBottomSheet = rootView.findViewById(id);
      if (clBottomSheet == null) {
        break missingId;
      }

      id = R.id.iv_gif_close;
      ImageView ivGifClose = rootView.findViewById(id);
      if (ivGifClose == null) {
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

      id = R.id.rv_gif_category_list;
      RecyclerView rvGifCategoryList = rootView.findViewById(id);
      if (rvGifCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_gif_history;
      RecyclerView rvGifHistory = rootView.findViewById(id);
      if (rvGifHistory == null) {
        break missingId;
      }

      id = R.id.tv_gif_history_title;
      TextView tvGifHistoryTitle = rootView.findViewById(id);
      if (tvGifHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_gif_search;
      TextView tvGifSearch = rootView.findViewById(id);
      if (tvGifSearch == null) {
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

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout, even when all
      // ten ids were found.
      return new ActivityTenorCategoryBinding((CoordinatorLayout) rootView, clBottomSheet,
          ivGifClose, ivGifHistory, ivGifHistoryClose, rvGifCategoryList, rvGifHistory,
          tvGifHistoryTitle, tvGifSearch, vBottomSheetOutside, vTitleBackground);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName turns
    // the int into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
