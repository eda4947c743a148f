package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the six views of one recommended product row. Two are ImageView and four are TextView.
 */
public final class ViewholderShoppingLiveViewerRecommendProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView discountPercent;

  @NonNull
  public final ImageView productThumb;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ImageView specialPriceIcon;

  private ViewholderShoppingLiveViewerRecommendProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelName, @NonNull TextView discountPercent,
      @NonNull ImageView productThumb, @NonNull TextView productName,
      @NonNull TextView productPrice, @NonNull ImageView specialPriceIcon) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.discountPercent = discountPercent;
    this.productThumb = productThumb;
    this.productName = productName;
    this.productPrice = productPrice;
    this.specialPriceIcon = specialPriceIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes yield no LayoutParams. Whoever adds the view
   * later must supply them.
   */
  @NonNull
  public static ViewholderShoppingLiveViewerRecommendProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind
    // expects. Parent only provides LayoutParams here.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_recommend_product, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendProductBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its resource name.
    int id;
    // The six lookups run in id-name order and the first null stops the rest. So
    // iv_live_special_price is reported ahead of any missing text view.
    missingId: {
      id = R.id.iv_live_special_price;
      // A view found under this id but of another type fails with ClassCastException at this
      // assignment. That happens instead of the missing-view message.
      ImageView specialPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_product_thumb;
      ImageView productThumb = ViewBindings.findChildViewById(rootView, id);
      if (productThumb == null) {
        break missingId;
      }

      id = R.id.tv_product_channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.tv_product_discount_percent;
      TextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not lookup order. Swapping two of the four
      // TextViews would still compile and quietly mislabel the fields.
      return new ViewholderShoppingLiveViewerRecommendProductBinding((ConstraintLayout) rootView,
          channelName, discountPercent, productThumb, productName, productPrice,
          specialPriceIcon);
    }
    // The resource name in the message, such as "<package>:id/tv_product_price", identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
