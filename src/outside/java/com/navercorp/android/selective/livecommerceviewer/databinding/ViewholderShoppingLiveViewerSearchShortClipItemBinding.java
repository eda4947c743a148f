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
 * Holds the views of one search result short clip, including a hot deal group and a nested
 * title-and-product binding.
 */
public final class ViewholderShoppingLiveViewerSearchShortClipItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShoppingLiveViewerContentsBadge contentsBadge;

  @NonNull
  public final AppCompatImageView hotDealIcon;

  @NonNull
  public final ConstraintLayout hotDealLayout;

  @NonNull
  public final AppCompatTextView hotDealText;

  @NonNull
  public final ImageView shortClipThumb;

  @NonNull
  public final LayoutShoppingLiveViewerContentsTitleAndProductBinding titleAndProduct;

  private ViewholderShoppingLiveViewerSearchShortClipItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull ShoppingLiveViewerContentsBadge contentsBadge,
      @NonNull AppCompatImageView hotDealIcon, @NonNull ConstraintLayout hotDealLayout,
      @NonNull AppCompatTextView hotDealText, @NonNull ImageView shortClipThumb,
      @NonNull LayoutShoppingLiveViewerContentsTitleAndProductBinding titleAndProduct) {
    this.rootView = rootView;
    this.contentsBadge = contentsBadge;
    this.hotDealIcon = hotDealIcon;
    this.hotDealLayout = hotDealLayout;
    this.hotDealText = hotDealText;
    this.shortClipThumb = shortClipThumb;
    this.titleAndProduct = titleAndProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchShortClipItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchShortClipItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind. Attaching is done by hand and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_search_short_clip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchShortClipItemBinding bind(
      @NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Six ids are checked in name order and the first null is reported. So iv_hot_deal is named
      // ahead of any later missing view.
      id = R.id.iv_hot_deal;
      AppCompatImageView hotDealIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotDealIcon == null) {
        break missingId;
      }

      id = R.id.iv_short_clip_thumb;
      ImageView shortClipThumb = ViewBindings.findChildViewById(rootView, id);
      if (shortClipThumb == null) {
        break missingId;
      }

      id = R.id.layout_hot_deal;
      // The hot deal container must itself be a ConstraintLayout. Another container type with this
      // id fails the assignment with ClassCastException.
      ConstraintLayout hotDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotDealLayout == null) {
        break missingId;
      }

      id = R.id.layout_title_and_product;
      View titleAndProduct = ViewBindings.findChildViewById(rootView, id);
      if (titleAndProduct == null) {
        break missingId;
      }
      // The nested bind runs mid-sequence. Its failures surface before tv_hot_deal or
      // view_contents_badge are checked.
      LayoutShoppingLiveViewerContentsTitleAndProductBinding binding_titleAndProduct = LayoutShoppingLiveViewerContentsTitleAndProductBinding.bind(titleAndProduct);

      id = R.id.tv_hot_deal;
      AppCompatTextView hotDealText = ViewBindings.findChildViewById(rootView, id);
      if (hotDealText == null) {
        break missingId;
      }

      id = R.id.view_contents_badge;
      ShoppingLiveViewerContentsBadge contentsBadge = ViewBindings.findChildViewById(rootView, id);
      if (contentsBadge == null) {
        break missingId;
      }

      // hotDealIcon, an AppCompatImageView, also fits the ImageView parameter. Moving it into the
      // shortClipThumb slot would compile and quietly mislabel the fields.
      return new ViewholderShoppingLiveViewerSearchShortClipItemBinding((ConstraintLayout) rootView,
          contentsBadge, hotDealIcon, hotDealLayout, hotDealText, shortClipThumb,
          binding_titleAndProduct);
    }
    // The message carries the full resource name of the missing id, for example
    // "<package>:id/tv_hot_deal".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
