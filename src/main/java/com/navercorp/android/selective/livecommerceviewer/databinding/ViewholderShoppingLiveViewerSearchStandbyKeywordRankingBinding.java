package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds one keyword ranking row: the keyword text, its rank number and an image for the ranking
 * variation.
 */
public final class ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView keyword;

  @NonNull
  public final AppCompatTextView rankingNo;

  @NonNull
  public final ImageView rankingVariation;

  private ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView keyword,
      @NonNull AppCompatTextView rankingNo, @NonNull ImageView rankingVariation) {
    this.rootView = rootView;
    this.keyword = keyword;
    this.rankingNo = rankingNo;
    this.rankingVariation = rankingVariation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_search_standby_keyword_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding bind(
      @NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in name order: iv_keyword_ranking_variation, tv_keyword,
      // tv_keyword_ranking_no. The first null is the one reported.
      id = R.id.iv_keyword_ranking_variation;
      ImageView rankingVariation = ViewBindings.findChildViewById(rootView, id);
      if (rankingVariation == null) {
        break missingId;
      }

      id = R.id.tv_keyword;
      AppCompatTextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.tv_keyword_ranking_no;
      AppCompatTextView rankingNo = ViewBindings.findChildViewById(rootView, id);
      if (rankingNo == null) {
        break missingId;
      }

      // keyword and rankingNo share a type, so swapping them here compiles and mislabels the
      // fields. The root must also be a ConstraintLayout or the cast throws.
      return new ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding((ConstraintLayout) rootView,
          keyword, rankingNo, rankingVariation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
