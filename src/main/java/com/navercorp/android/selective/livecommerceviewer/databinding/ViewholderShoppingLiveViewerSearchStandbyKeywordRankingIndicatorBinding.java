package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the views of viewholder_shopping_live_viewer_search_standby_keyword_ranking_indicator.
 * Instances come only from bind, so every field is non-null once built.
 */
public final class ViewholderShoppingLiveViewerSearchStandbyKeywordRankingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView indicator;

  private ViewholderShoppingLiveViewerSearchStandbyKeywordRankingIndicatorBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated view rather than the parent, so bind
    // always receives the layout root. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_search_standby_keyword_ranking_indicator, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingIndicatorBinding bind(
      @NonNull View rootView) {
    int id;
    // id keeps the last id tried, so the exception names the view that was missing.
    missingId: {
      id = R.id.iv_indicator;
      AppCompatImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new ViewholderShoppingLiveViewerSearchStandbyKeywordRankingIndicatorBinding((ConstraintLayout) rootView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
