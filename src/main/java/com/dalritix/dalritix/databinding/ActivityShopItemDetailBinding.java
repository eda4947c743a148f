/*
 * Gives typed, non-null references to the nine child views of a product detail layout: an image, a
 * toolbar container and seven text views. inflate creates the layout and passes its root to bind.
 * bind finds each child by id in a fixed order and either returns a complete binding or throws for
 * the first id it cannot find. Instances hold no state beyond these final references.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityShopItemDetailBinding implements ViewBinding {
  /**
   * The layout root, cast in bind from the view it is given. A root that is not a RelativeLayout
   * fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProductImage;

  /**
   * Typed as FrameLayout, not as a toolbar widget, so toolbar-specific calls must go through the
   * child views inside it.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvBuyBtn;

  /**
   * An ordinary TextView field; the binding does not show it, hide it or time it.
   */
  @NonNull
  public final TextView tvCustomToast;

  @NonNull
  public final TextView tvProductBrand;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvProductValidity;

  private ActivityShopItemDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProductImage, @NonNull FrameLayout toolbar, @NonNull TextView tvBuyBtn,
      @NonNull TextView tvCustomToast, @NonNull TextView tvProductBrand,
      @NonNull TextView tvProductDescription, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductTitle, @NonNull TextView tvProductValidity) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.toolbar = toolbar;
    this.tvBuyBtn = tvBuyBtn;
    this.tvCustomToast = tvCustomToast;
    this.tvProductBrand = tvProductBrand;
    this.tvProductDescription = tvProductDescription;
    this.tvProductPrice = tvProductPrice;
    this.tvProductTitle = tvProductTitle;
    this.tvProductValidity = tvProductValidity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityShopItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs; the root is then attached by hand.
    View root = inflater.inflate(R.layout.activity_shop_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopItemDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that after a break it still holds the id that failed, for
    // example R.id.tv_buy_btn when only that view is absent.
    int id;
    missingId: {
      id = R.id.iv_product_image;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_buy_btn;
      TextView tvBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyBtn == null) {
        break missingId;
      }

      id = R.id.tv_custom_toast;
      TextView tvCustomToast = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomToast == null) {
        break missingId;
      }

      id = R.id.tv_product_brand;
      TextView tvProductBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvProductBrand == null) {
        break missingId;
      }

      id = R.id.tv_product_description;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_product_validity;
      TextView tvProductValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvProductValidity == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null. Several arguments are TextViews, so
      // the order must match the constructor exactly.
      return new ActivityShopItemDetailBinding((RelativeLayout) rootView, ivProductImage, toolbar,
          tvBuyBtn, tvCustomToast, tvProductBrand, tvProductDescription, tvProductPrice,
          tvProductTitle, tvProductValidity);
    }
    // The message uses the resource name rather than the integer id, so it ends in
    // id/tv_product_price when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
