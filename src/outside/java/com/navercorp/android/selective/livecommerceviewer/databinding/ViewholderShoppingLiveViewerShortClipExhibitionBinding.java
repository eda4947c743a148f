package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge;

/**
 * Short-clip exhibition card with these parts: a thumbnail, hot-deal icon and text inside their
 * own layout, a contents badge, and an included title-and-product block. Instances are built only
 * by bind.
 */
public final class ViewholderShoppingLiveViewerShortClipExhibitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView hotDealIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ConstraintLayout hotDealLayout;

  /**
   * Holds the nested binding of the included layout, not a plain view. Reach its views through it.
   */
  @NonNull
  public final LayoutShoppingLiveViewerContentsTitleAndProductBinding titleAndProduct;

  @NonNull
  public final AppCompatTextView hotDealText;

  @NonNull
  public final ShoppingLiveViewerContentsBadge contentsBadge;

  private ViewholderShoppingLiveViewerShortClipExhibitionBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView hotDealIcon,
      @NonNull ImageView thumbnail, @NonNull ConstraintLayout hotDealLayout,
      @NonNull LayoutShoppingLiveViewerContentsTitleAndProductBinding titleAndProduct,
      @NonNull AppCompatTextView hotDealText,
      @NonNull ShoppingLiveViewerContentsBadge contentsBadge) {
    this.rootView = rootView;
    this.hotDealIcon = hotDealIcon;
    this.thumbnail = thumbnail;
    this.hotDealLayout = hotDealLayout;
    this.titleAndProduct = titleAndProduct;
    this.hotDealText = hotDealText;
    this.contentsBadge = contentsBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerShortClipExhibitionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerShortClipExhibitionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_short_clip_exhibition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerShortClipExhibitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_hot_deal;
      AppCompatImageView hotDealIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotDealIcon == null) {
        break missingId;
      }

      id = R.id.iv_short_clip_thumb;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.layout_hot_deal;
      ConstraintLayout hotDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotDealLayout == null) {
        break missingId;
      }

      id = R.id.layout_title_and_product;
      // The included layout's root is found by this id, then handed to its own binding's bind.
      View titleAndProduct = ViewBindings.findChildViewById(rootView, id);
      if (titleAndProduct == null) {
        break missingId;
      }
      // The nested bind throws its own missing-view exception. A broken included layout therefore
      // fails here, before tv_hot_deal and the badge are checked.
      LayoutShoppingLiveViewerContentsTitleAndProductBinding binding_titleAndProduct = LayoutShoppingLiveViewerContentsTitleAndProductBinding.bind(titleAndProduct);

      id = R.id.tv_hot_deal;
      AppCompatTextView hotDealText = ViewBindings.findChildViewById(rootView, id);
      if (hotDealText == null) {
        break missingId;
      }

      id = R.id.view_contents_badge;
      // The lookup is typed by the assignment. A view with this id but of another class gives a
      // ClassCastException rather than null.
      ShoppingLiveViewerContentsBadge contentsBadge = ViewBindings.findChildViewById(rootView, id);
      if (contentsBadge == null) {
        break missingId;
      }

      return new ViewholderShoppingLiveViewerShortClipExhibitionBinding((ConstraintLayout) rootView,
          hotDealIcon, thumbnail, hotDealLayout, binding_titleAndProduct, hotDealText,
          contentsBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
