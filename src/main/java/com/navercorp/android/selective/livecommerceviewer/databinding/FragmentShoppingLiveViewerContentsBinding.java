package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the seventeen child views of fragment_shopping_live_viewer_contents. Instances come only
 * from bind, which returns only after every lookup has succeeded, so no public field is ever null.
 */
public final class FragmentShoppingLiveViewerContentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivReturnToLive;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvContents;

  @NonNull
  public final Space spaceForStatusBar;

  @NonNull
  public final TextView tvEmptyMain;

  @NonNull
  public final TextView tvEmptySub;

  @NonNull
  public final AppCompatTextView tvSearch;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewCategoriesGradation;

  @NonNull
  public final ConstraintLayout viewContents;

  @NonNull
  public final LottieAnimationView viewLoading;

  /**
   * Several parameters share a type: three ConstraintLayouts, three ImageViews, two RecyclerViews,
   * two TextViews and two Views. Swapping two of them still compiles but binds the wrong view, so
   * keep this order matched to the call at the end of bind.
   */
  private FragmentShoppingLiveViewerContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearch, @NonNull Group groupEmpty, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivReturnToLive, @NonNull ImageView ivSearch,
      @NonNull AppBarLayout layoutAppBar, @NonNull ConstraintLayout layoutSearch,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvContents,
      @NonNull Space spaceForStatusBar, @NonNull TextView tvEmptyMain, @NonNull TextView tvEmptySub,
      @NonNull AppCompatTextView tvSearch, @NonNull View viewBg,
      @NonNull View viewCategoriesGradation, @NonNull ConstraintLayout viewContents,
      @NonNull LottieAnimationView viewLoading) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.ivReturnToLive = ivReturnToLive;
    this.ivSearch = ivSearch;
    this.layoutAppBar = layoutAppBar;
    this.layoutSearch = layoutSearch;
    this.rvCategories = rvCategories;
    this.rvContents = rvContents;
    this.spaceForStatusBar = spaceForStatusBar;
    this.tvEmptyMain = tvEmptyMain;
    this.tvEmptySub = tvEmptySub;
    this.tvSearch = tvSearch;
    this.viewBg = viewBg;
    this.viewCategoriesGradation = viewCategoriesGradation;
    this.viewContents = viewContents;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against and are not
   * turned into layout params.
   */
  @NonNull
  public static FragmentShoppingLiveViewerContentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingLiveViewerContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent, so it gets layout params built for that parent, but it
    // is never attached here. Attaching happens only through addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shopping_live_viewer_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingLiveViewerContentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order. If several views are missing, only the first one in this order
    // is reported.
    missingId: {
      id = R.id.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.group_empty;
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_return_to_live;
      ImageView ivReturnToLive = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnToLive == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layout_search;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_contents;
      RecyclerView rvContents = ViewBindings.findChildViewById(rootView, id);
      if (rvContents == null) {
        break missingId;
      }

      id = R.id.space_for_status_bar;
      Space spaceForStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceForStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_empty_main;
      TextView tvEmptyMain = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMain == null) {
        break missingId;
      }

      id = R.id.tv_empty_sub;
      TextView tvEmptySub = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySub == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_categories_gradation;
      View viewCategoriesGradation = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoriesGradation == null) {
        break missingId;
      }

      id = R.id.view_contents;
      ConstraintLayout viewContents = ViewBindings.findChildViewById(rootView, id);
      if (viewContents == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LottieAnimationView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout. Any other root throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentShoppingLiveViewerContentsBinding((ConstraintLayout) rootView, clSearch,
          groupEmpty, ivEmpty, ivReturnToLive, ivSearch, layoutAppBar, layoutSearch, rvCategories,
          rvContents, spaceForStatusBar, tvEmptyMain, tvEmptySub, tvSearch, viewBg,
          viewCategoriesGradation, viewContents, viewLoading);
    }
    // This line is reached only by a break, so id still holds the lookup that failed.
    // getResourceName turns it into a package:id/name string, for example one ending in
    // id/cl_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
