package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge;

/**
 * titleAndProduct is a nested binding over an included layout, not a view. Its own children are
 * resolved by that binding's bind.
 */
public final class ViewholderShoppingLiveViewerSearchLiveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShoppingLiveViewerContentsBadge contentsBadge;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final LayoutShoppingLiveViewerContentsTitleAndProductBinding titleAndProduct;

  private ViewholderShoppingLiveViewerSearchLiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingLiveViewerContentsBadge contentsBadge, @NonNull ImageView thumb,
      @NonNull LayoutShoppingLiveViewerContentsTitleAndProductBinding titleAndProduct) {
    this.rootView = rootView;
    this.contentsBadge = contentsBadge;
    this.thumb = thumb;
    this.titleAndProduct = titleAndProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchLiveItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchLiveItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_search_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchLiveItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Ids are checked in name order: iv_live_thumb, then layout_title_and_product, then
      // view_contents_badge.
      id = R.id.iv_live_thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.layout_title_and_product;
      // Looked up as a plain View because it is only handed to the nested bind, which does its own
      // typing.
      View titleAndProduct = ViewBindings.findChildViewById(rootView, id);
      if (titleAndProduct == null) {
        break missingId;
      }
      // The nested bind runs before the badge lookup. Any failure it raises surfaces ahead of a
      // missing view_contents_badge.
      LayoutShoppingLiveViewerContentsTitleAndProductBinding binding_titleAndProduct = LayoutShoppingLiveViewerContentsTitleAndProductBinding.bind(titleAndProduct);

      id = R.id.view_contents_badge;
      ShoppingLiveViewerContentsBadge contentsBadge = ViewBindings.findChildViewById(rootView, id);
      if (contentsBadge == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or ClassCastException is thrown.
      return new ViewholderShoppingLiveViewerSearchLiveItemBinding((ConstraintLayout) rootView,
          contentsBadge, thumb, binding_titleAndProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
