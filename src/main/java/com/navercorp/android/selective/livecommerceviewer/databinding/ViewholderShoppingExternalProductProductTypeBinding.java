package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Typed handles to the children of viewholder_shopping_external_product_product_type. Every field
 * is non-null once bind returns, so callers need no null checks.
 */
public final class ViewholderShoppingExternalProductProductTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivOutOfStock;

  @NonNull
  public final ConstraintLayout layoutShoppingProductInfo;

  @NonNull
  public final TextView tvDiscountPercent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewStub viewStubGoToExposedIndexTimeBand;

  @NonNull
  public final ViewStub viewStubIntroducingBand;

  private ViewholderShoppingExternalProductProductTypeBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivImage, @NonNull ImageView ivOutOfStock,
      @NonNull ConstraintLayout layoutShoppingProductInfo, @NonNull TextView tvDiscountPercent,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull ViewStub viewStubGoToExposedIndexTimeBand,
      @NonNull ViewStub viewStubIntroducingBand) {
    this.root = root;
    this.ivImage = ivImage;
    this.ivOutOfStock = ivOutOfStock;
    this.layoutShoppingProductInfo = layoutShoppingProductInfo;
    this.tvDiscountPercent = tvDiscountPercent;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewStubGoToExposedIndexTimeBand = viewStubGoToExposedIndexTimeBand;
    this.viewStubIntroducingBand = viewStubIntroducingBand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderShoppingExternalProductProductTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingExternalProductProductTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout root rather than parent, which is the
    // view bind expects. parent is still passed so the root gets its layout params.
    View root = inflater.inflate(R.layout.viewholder_shopping_external_product_product_type, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingExternalProductProductTypeBinding bind(
      @NonNull View rootView) {
    // The first missing child breaks out so its id can be reported.
    int id;
    // Children are looked up in field order. If several are missing, only the first one's id is
    // reported.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_out_of_stock;
      ImageView ivOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (ivOutOfStock == null) {
        break missingId;
      }

      id = R.id.layout_shopping_product_info;
      ConstraintLayout layoutShoppingProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingProductInfo == null) {
        break missingId;
      }

      id = R.id.tv_discount_percent;
      TextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_stub_go_to_exposed_index_time_band;
      // Both stubs are looked up as ViewStubs, so bind must run before either is inflated, because
      // an inflated stub removes itself from the hierarchy.
      ViewStub viewStubGoToExposedIndexTimeBand = ViewBindings.findChildViewById(rootView, id);
      if (viewStubGoToExposedIndexTimeBand == null) {
        break missingId;
      }

      id = R.id.view_stub_introducing_band;
      ViewStub viewStubIntroducingBand = ViewBindings.findChildViewById(rootView, id);
      if (viewStubIntroducingBand == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewholderShoppingExternalProductProductTypeBinding((ConstraintLayout) rootView,
          ivImage, ivOutOfStock, layoutShoppingProductInfo, tvDiscountPercent, tvPrice, tvTitle,
          viewStubGoToExposedIndexTimeBand, viewStubIntroducingBand);
    }
    // Only reached through a break, so id holds the resource id of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
