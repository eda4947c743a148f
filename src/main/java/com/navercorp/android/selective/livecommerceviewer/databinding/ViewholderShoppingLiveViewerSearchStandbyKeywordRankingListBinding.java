/*
 * Binds the keyword ranking list layout, whose root view is itself a RecyclerView, so the root and
 * the list field hold the same object. Callers either inflate the layout, which then passes
 * through bind, or hand an already inflated view straight to bind.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class ViewholderShoppingLiveViewerSearchStandbyKeywordRankingListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private ViewholderShoppingLiveViewerSearchStandbyKeywordRankingListBinding(
      @NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterward only when asked; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_search_standby_keyword_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyKeywordRankingListBinding bind(
      @NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is cast directly, so a root that is not a
    // RecyclerView fails here with ClassCastException.
    RecyclerView list = (RecyclerView) rootView;

    return new ViewholderShoppingLiveViewerSearchStandbyKeywordRankingListBinding((RecyclerView) rootView, list);
  }
}
