/*
 * Wraps the activity_tenor_gif_search layout, whose root is a ConstraintLayout. It holds
 * twenty-two views: a text field, three constraint Groups, image views, five RecyclerViews, text
 * views and plain views. inflate builds the tree and calls bind. bind looks the views up by id in
 * a fixed order and hands them to a private constructor that stores them as final fields. If any
 * lookup returns null, bind gives up at that point and throws a NullPointerException naming that
 * id; otherwise the root is cast to ConstraintLayout and the binding is returned.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityTenorGifSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as EditText, so the text-editing API is available without a cast; bind fails if the view
   * with this id is missing.
   */
  @NonNull
  public final EditText etGifKeyword;

  /**
   * A ConstraintLayout Group does not contain views. It applies its visibility and elevation to
   * the views it references by id, so showing or hiding it affects those views, wherever they sit
   * in the layout.
   */
  @NonNull
  public final Group gEmptyGroup;

  @NonNull
  public final Group gRecentSearchesGroup;

  @NonNull
  public final Group gSearchEmptyGroup;

  @NonNull
  public final ImageView ivGifSearchBack;

  @NonNull
  public final ImageView ivGifSearchClear;

  @NonNull
  public final ImageView ivGifSearchNodata;

  @NonNull
  public final ImageView ivRecentSearchesNodata;

  /**
   * Assigned only after bind's null check, like every public field here. Changing an id in the
   * layout without changing bind surfaces as the exception in bind, not as a null field later.
   */
  @NonNull
  public final RecyclerView rvRecentSearchesList;

  @NonNull
  public final RecyclerView rvSearchGifList;

  @NonNull
  public final RecyclerView rvSearchesList;

  @NonNull
  public final RecyclerView rvTrendGifList;

  @NonNull
  public final RecyclerView rvTrendTermsList;

  @NonNull
  public final TextView tvAllDelete;

  @NonNull
  public final TextView tvGifSearchNodata;

  @NonNull
  public final TextView tvRecentSearches;

  @NonNull
  public final TextView tvRecentSearchesNodata;

  @NonNull
  public final TextView tvTrendTitle;

  @NonNull
  public final View vGifSearchBackground;

  @NonNull
  public final View vMiddleLine1;

  @NonNull
  public final View vMiddleLine2;

  @NonNull
  public final View vTitleBackground;

  /**
   * Private: instances come only from bind, after all twenty-two views were found, so there is no
   * partially filled binding.
   */
  private ActivityTenorGifSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etGifKeyword, @NonNull Group gEmptyGroup,
      @NonNull Group gRecentSearchesGroup, @NonNull Group gSearchEmptyGroup,
      @NonNull ImageView ivGifSearchBack, @NonNull ImageView ivGifSearchClear,
      @NonNull ImageView ivGifSearchNodata, @NonNull ImageView ivRecentSearchesNodata,
      @NonNull RecyclerView rvRecentSearchesList, @NonNull RecyclerView rvSearchGifList,
      @NonNull RecyclerView rvSearchesList, @NonNull RecyclerView rvTrendGifList,
      @NonNull RecyclerView rvTrendTermsList, @NonNull TextView tvAllDelete,
      @NonNull TextView tvGifSearchNodata, @NonNull TextView tvRecentSearches,
      @NonNull TextView tvRecentSearchesNodata, @NonNull TextView tvTrendTitle,
      @NonNull View vGifSearchBackground, @NonNull View vMiddleLine1, @NonNull View vMiddleLine2,
      @NonNull View vTitleBackground) {
    this.rootView = rootView;
    this.etGifKeyword = etGifKeyword;
    this.gEmptyGroup = gEmptyGroup;
    this.gRecentSearchesGroup = gRecentSearchesGroup;
    this.gSearchEmptyGroup = gSearchEmptyGroup;
    this.ivGifSearchBack = ivGifSearchBack;
    this.ivGifSearchClear = ivGifSearchClear;
    this.ivGifSearchNodata = ivGifSearchNodata;
    this.ivRecentSearchesNodata = ivRecentSearchesNodata;
    this.rvRecentSearchesList = rvRecentSearchesList;
    this.rvSearchGifList = rvSearchGifList;
    this.rvSearchesList = rvSearchesList;
    this.rvTrendGifList = rvTrendGifList;
    this.rvTrendTermsList = rvTrendTermsList;
    this.tvAllDelete = tvAllDelete;
    this.tvGifSearchNodata = tvGifSearchNodata;
    this.tvRecentSearches = tvRecentSearches;
    this.tvRecentSearchesNodata = tvRecentSearchesNodata;
    this.tvTrendTitle = tvTrendTitle;
    this.vGifSearchBackground = vGifSearchBackground;
    this.vMiddleLine1 = vMiddleLine1;
    this.vMiddleLine2 = vMiddleLine2;
    this.vTitleBackground = vTitleBackground;
  }

  /**
   * Returns ConstraintLayout instead of the plain View the ViewBinding interface declares, so
   * layout-specific methods need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no LayoutParams from the inflater, so its layout_ attributes
   * have no effect until it is added somewhere.
   */
  @NonNull
  public static ActivityTenorGifSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenorGifSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout root itself; a non-null
    // parent only provides LayoutParams for that root at this stage.
    View root = inflater.inflate(R.layout.activity_tenor_gif_search, parent, false);
    // Adding the root separately keeps bind working on the layout root; attachToParent true with a
    // null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById checks rootView itself and then its descendants. For a duplicated id, whichever
   * matching view the search finds first is bound, and any later duplicates are ignored.
   */
  @NonNull
  public static ActivityTenorGifSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The lookups follow the order of the constructor's parameters, so the first null decides
      // which id the exception reports.
      id = R.id.et_gif_keyword;
      EditText etGifKeyword = rootView.findViewById(id);
      if (etGifKeyword == null) {
        break missingId;
      }

      // Groups are looked up like any other view; a Group missing from the layout fails here,
      // before any of the image, list or text views are checked.
      id = R.id.g_empty_group;
      Group gEmptyGroup = rootView.findViewById(id);
      if (gEmptyGroup == null) {
        break missingId;
      }

      id = R.id.g_recent_searches_group;
      Group gRecentSearchesGroup = rootView.findViewById(id);
      if (gRecentSearchesGroup == null) {
        break missingId;
      }

      id = R.id.g_search_empty_group;
      Group gSearchEmptyGroup = rootView.findViewById(id);
      if (gSearchEmptyGroup == null) {
        break missingId;
      }

      id = R.id.iv_gif_search_back;
      ImageView ivGifSearchBack = rootView.findViewById(id);
      if (ivGifSearchBack == null) {
        break missingId;
      }

      id = R.id.iv_gif_search_clear;
      ImageView ivGifSearchClear = rootView.findViewById(id);
      if (ivGifSearchClear == null) {
        break missingId;
      }

      id = R.id.iv_gif_search_nodata;
      ImageView ivGifSearchNodata = rootView.findViewById(id);
      if (ivGifSearchNodata == null) {
        break missingId;
      }

      id = R.id.iv_recent_searches_nodata;
      ImageView ivRecentSearchesNodata = rootView.findViewById(id);
      if (ivRecentSearchesNodata == null) {
        break missingId;
      }

      id = R.id.rv_recent_searches_list;
      RecyclerView rvRecentSearchesList = rootView.findViewById(id);
      if (rvRecentSearchesList == null) {
        break missingId;
      }

      // If both rv_search_gif_list and tv_trend_title are missing, the lookups before this one
      // succeed, the break happens here, and only rv_search_gif_list is reported.
      id = R.id.rv_search_gif_list;
      RecyclerView rvSearchGifList = rootView.findViewById(id);
      if (rvSearchGifList == null) {
        break missingId;
      }

      id = R.id.rv_searches_list;
      RecyclerView rvSearchesList = rootView.findViewById(id);
      if (rvSearchesList == null) {
        break missingId;
      }

      id = R.id.rv_trend_gif_list;
      RecyclerView rvTrendGifList = rootView.findViewById(id);
      if (rvTrendGifList == null) {
        break missingId;
      }

      id = R.id.rv_trend_terms_list;
      RecyclerView rvTrendTermsList = rootView.findViewById(id);
      if (rvTrendTermsList == null) {
        break missingId;
      }

      id = R.id.tv_all_delete;
      TextView tvAllDelete = rootView.findViewById(id);
      if (tvAllDelete == null) {
        break missingId;
      }

      id = R.id.tv_gif_search_nodata;
      TextView tvGifSearchNodata = rootView.findViewById(id);
      if (tvGifSearchNodata == null) {
        break missingId;
      }

      id = R.id.tv_recent_searches;
      TextView tvRecentSearches = rootView.findViewById(id);
      if (tvRecentSearches == null) {
        break missingId;
      }

      id = R.id.tv_recent_searches_nodata;
      TextView tvRecentSearchesNodata = rootView.findViewById(id);
      if (tvRecentSearchesNodata == null) {
        break missingId;
      }

      id = R.id.tv_trend_title;
      TextView tvTrendTitle = rootView.findViewById(id);
      if (tvTrendTitle == null) {
        break missingId;
      }

      id = R.id.v_gif_search_background;
      View vGifSearchBackground = rootView.findViewById(id);
      if (vGifSearchBackground == null) {
        break missingId;
      }

      id = R.id.v_middle_line1;
      View vMiddleLine1 = rootView.findViewById(id);
      if (vMiddleLine1 == null) {
        break missingId;
      }

      id = R.id.v_middle_line2;
      View vMiddleLine2 = rootView.findViewById(id);
      if (vMiddleLine2 == null) {
        break missingId;
      }

      // Last of the twenty-two lookups; getting past it means every field argument below is
      // non-null.
      id = R.id.v_title_background;
      View vTitleBackground = rootView.findViewById(id);
      if (vTitleBackground == null) {
        break missingId;
      }

      // The only place the root's type is checked: a layout root other than ConstraintLayout
      // throws ClassCastException here, after all the id lookups have passed.
      return new ActivityTenorGifSearchBinding((ConstraintLayout) rootView, etGifKeyword,
          gEmptyGroup, gRecentSearchesGroup, gSearchEmptyGroup, ivGifSearchBack, ivGifSearchClear,
          ivGifSearchNodata, ivRecentSearchesNodata, rvRecentSearchesList, rvSearchGifList,
          rvSearchesList, rvTrendGifList, rvTrendTermsList, tvAllDelete, tvGifSearchNodata,
          tvRecentSearches, tvRecentSearchesNodata, tvTrendTitle, vGifSearchBackground,
          vMiddleLine1, vMiddleLine2, vTitleBackground);
    }
    // id still holds the id of the failed lookup, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
