package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binds fourteen required views of the search standby layout, including the keyword ranking pager,
 * its tab indicator and the recent keyword list. A missing view makes bind throw.
 */
public final class LayoutShoppingLiveViewerSearchStandbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutKeywordRanking;

  @NonNull
  public final ConstraintLayout layoutKeywordRankingTitle;

  @NonNull
  public final ConstraintLayout layoutRecentKeyword;

  @NonNull
  public final ConstraintLayout layoutRecentKeywordTitle;

  @NonNull
  public final RecyclerView rvRecentKeyword;

  @NonNull
  public final Space spaceForKeyboard;

  @NonNull
  public final TabLayout tabLayoutPagerIndicator;

  @NonNull
  public final TextView tvAllRecentKeywordDelete;

  @NonNull
  public final TextView tvKeywordRankingTitle;

  @NonNull
  public final TextView tvRecentKeywordTitle;

  @NonNull
  public final AppCompatTextView tvSearchStandbyEmpty;

  @NonNull
  public final TextView tvKeywordRankingUpdateAt;

  @NonNull
  public final LottieAnimationView viewLoading;

  @NonNull
  public final ViewPager2 viewPagerLayoutKeywordRanking;

  private LayoutShoppingLiveViewerSearchStandbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutKeywordRanking,
      @NonNull ConstraintLayout layoutKeywordRankingTitle,
      @NonNull ConstraintLayout layoutRecentKeyword,
      @NonNull ConstraintLayout layoutRecentKeywordTitle, @NonNull RecyclerView rvRecentKeyword,
      @NonNull Space spaceForKeyboard, @NonNull TabLayout tabLayoutPagerIndicator,
      @NonNull TextView tvAllRecentKeywordDelete, @NonNull TextView tvKeywordRankingTitle,
      @NonNull TextView tvRecentKeywordTitle, @NonNull AppCompatTextView tvSearchStandbyEmpty,
      @NonNull TextView tvKeywordRankingUpdateAt, @NonNull LottieAnimationView viewLoading,
      @NonNull ViewPager2 viewPagerLayoutKeywordRanking) {
    this.rootView = rootView;
    this.layoutKeywordRanking = layoutKeywordRanking;
    this.layoutKeywordRankingTitle = layoutKeywordRankingTitle;
    this.layoutRecentKeyword = layoutRecentKeyword;
    this.layoutRecentKeywordTitle = layoutRecentKeywordTitle;
    this.rvRecentKeyword = rvRecentKeyword;
    this.spaceForKeyboard = spaceForKeyboard;
    this.tabLayoutPagerIndicator = tabLayoutPagerIndicator;
    this.tvAllRecentKeywordDelete = tvAllRecentKeywordDelete;
    this.tvKeywordRankingTitle = tvKeywordRankingTitle;
    this.tvRecentKeywordTitle = tvRecentKeywordTitle;
    this.tvSearchStandbyEmpty = tvSearchStandbyEmpty;
    this.tvKeywordRankingUpdateAt = tvKeywordRankingUpdateAt;
    this.viewLoading = viewLoading;
    this.viewPagerLayoutKeywordRanking = viewPagerLayoutKeywordRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerSearchStandbyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerSearchStandbyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done afterwards by addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_search_standby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerSearchStandbyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the view just searched for. The first missing
    // view in this order is the one reported.
    missingId: {
      id = R.id.layout_keyword_ranking;
      ConstraintLayout layoutKeywordRanking = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeywordRanking == null) {
        break missingId;
      }

      id = R.id.layout_keyword_ranking_title;
      ConstraintLayout layoutKeywordRankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeywordRankingTitle == null) {
        break missingId;
      }

      id = R.id.layout_recent_keyword;
      ConstraintLayout layoutRecentKeyword = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentKeyword == null) {
        break missingId;
      }

      id = R.id.layout_recent_keyword_title;
      ConstraintLayout layoutRecentKeywordTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentKeywordTitle == null) {
        break missingId;
      }

      id = R.id.rv_recent_keyword;
      RecyclerView rvRecentKeyword = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentKeyword == null) {
        break missingId;
      }

      // The field is named spaceForKeyboard although the ID is space_for_keyboard_height. Renaming
      // the ID in the layout means changing it here as well.
      id = R.id.space_for_keyboard_height;
      Space spaceForKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (spaceForKeyboard == null) {
        break missingId;
      }

      id = R.id.tab_layout_pager_indicator;
      TabLayout tabLayoutPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPagerIndicator == null) {
        break missingId;
      }

      id = R.id.tv_all_recent_keyword_delete;
      TextView tvAllRecentKeywordDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAllRecentKeywordDelete == null) {
        break missingId;
      }

      id = R.id.tv_keyword_ranking_title;
      TextView tvKeywordRankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeywordRankingTitle == null) {
        break missingId;
      }

      id = R.id.tv_recent_keyword_title;
      TextView tvRecentKeywordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentKeywordTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_standby_empty;
      AppCompatTextView tvSearchStandbyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchStandbyEmpty == null) {
        break missingId;
      }

      // The ID tv_tv_keyword_ranking_update_at feeds the field tvKeywordRankingUpdateAt. The two
      // names differ, so a search by field name will not find the ID.
      id = R.id.tv_tv_keyword_ranking_update_at;
      TextView tvKeywordRankingUpdateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvKeywordRankingUpdateAt == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LottieAnimationView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.view_pager_layout_keyword_ranking;
      ViewPager2 viewPagerLayoutKeywordRanking = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLayoutKeywordRanking == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several neighbours share the type
      // ConstraintLayout or TextView, so a swap still compiles and binds the wrong view.
      return new LayoutShoppingLiveViewerSearchStandbyBinding((ConstraintLayout) rootView,
          layoutKeywordRanking, layoutKeywordRankingTitle, layoutRecentKeyword,
          layoutRecentKeywordTitle, rvRecentKeyword, spaceForKeyboard, tabLayoutPagerIndicator,
          tvAllRecentKeywordDelete, tvKeywordRankingTitle, tvRecentKeywordTitle,
          tvSearchStandbyEmpty, tvKeywordRankingUpdateAt, viewLoading, viewPagerLayoutKeywordRanking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
