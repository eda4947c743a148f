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
 * Binding for viewholder_shopping_external_product_banner_type: image, out-of-stock mark, a nested
 * info layout and two text views, all required.
 */
public final class ViewholderShoppingExternalProductBannerTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivOutOfStock;

  @NonNull
  public final ConstraintLayout layoutShoppingProductInfo;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ViewholderShoppingExternalProductBannerTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull ImageView ivOutOfStock,
      @NonNull ConstraintLayout layoutShoppingProductInfo, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivOutOfStock = ivOutOfStock;
    this.layoutShoppingProductInfo = layoutShoppingProductInfo;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingExternalProductBannerTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingExternalProductBannerTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.viewholder_shopping_external_product_banner_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingExternalProductBannerTypeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id keeps the one being tried, so the exception names the
    // first missing view.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Only presence is checked, not visibility, so this view must stay in the layout even when
      // it is normally hidden.
      id = R.id.iv_out_of_stock;
      ImageView ivOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (ivOutOfStock == null) {
        break missingId;
      }

      // A nested ConstraintLayout found by its own ID, separate from the root; it is not the
      // object getRoot() returns.
      id = R.id.layout_shopping_product_info;
      ConstraintLayout layoutShoppingProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingProductInfo == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewholderShoppingExternalProductBannerTypeBinding((ConstraintLayout) rootView,
          ivImage, ivOutOfStock, layoutShoppingProductInfo, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
