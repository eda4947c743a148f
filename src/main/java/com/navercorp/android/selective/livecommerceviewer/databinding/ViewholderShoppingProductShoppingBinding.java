package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Product card for the shopping list. All eighteen child views plus the root are required, and one
 * missing id makes bind throw. Instances come only from bind, so no field is ever null.
 */
public final class ViewholderShoppingProductShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deliveryFlag;

  @NonNull
  public final AppCompatImageView dotBetweenReviewSale;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView naverPay;

  @NonNull
  public final ImageView outOfStock;

  @NonNull
  public final ImageView outOfStockSoonFlag;

  @NonNull
  public final ImageView representDiscountMark;

  @NonNull
  public final ConstraintLayout maxDiscountLayout;

  @NonNull
  public final ConstraintLayout productInfoLayout;

  @NonNull
  public final TextView discountPercent;

  @NonNull
  public final AppCompatTextView maxDiscountPrice;

  @NonNull
  public final AppCompatTextView maxDiscountTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final AppCompatTextView reviewCount;

  @NonNull
  public final AppCompatTextView saleCount;

  @NonNull
  public final TextView title;

  /**
   * Keeps the ViewStub itself. ViewStub.inflate removes the stub from the hierarchy, so the
   * inflated band is not reachable through this field and must be taken from inflate's return
   * value.
   */
  @NonNull
  public final ViewStub exposedIndexTimeBandStub;

  /**
   * Like the other stub, this field points at the stub and never at the view it turns into.
   */
  @NonNull
  public final ViewStub introducingBandStub;

  /**
   * Argument order must match the order used in bind. Several neighbours share a type (ImageView,
   * AppCompatTextView, TextView), so a swap still compiles and binds the wrong view.
   */
  private ViewholderShoppingProductShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deliveryFlag, @NonNull AppCompatImageView dotBetweenReviewSale,
      @NonNull ImageView image, @NonNull ImageView naverPay, @NonNull ImageView outOfStock,
      @NonNull ImageView outOfStockSoonFlag, @NonNull ImageView representDiscountMark,
      @NonNull ConstraintLayout maxDiscountLayout, @NonNull ConstraintLayout productInfoLayout,
      @NonNull TextView discountPercent, @NonNull AppCompatTextView maxDiscountPrice,
      @NonNull AppCompatTextView maxDiscountTitle, @NonNull TextView price,
      @NonNull AppCompatTextView reviewCount, @NonNull AppCompatTextView saleCount,
      @NonNull TextView title, @NonNull ViewStub exposedIndexTimeBandStub,
      @NonNull ViewStub introducingBandStub) {
    this.rootView = rootView;
    this.deliveryFlag = deliveryFlag;
    this.dotBetweenReviewSale = dotBetweenReviewSale;
    this.image = image;
    this.naverPay = naverPay;
    this.outOfStock = outOfStock;
    this.outOfStockSoonFlag = outOfStockSoonFlag;
    this.representDiscountMark = representDiscountMark;
    this.maxDiscountLayout = maxDiscountLayout;
    this.productInfoLayout = productInfoLayout;
    this.discountPercent = discountPercent;
    this.maxDiscountPrice = maxDiscountPrice;
    this.maxDiscountTitle = maxDiscountTitle;
    this.price = price;
    this.reviewCount = reviewCount;
    this.saleCount = saleCount;
    this.title = title;
    this.exposedIndexTimeBandStub = exposedIndexTimeBandStub;
    this.introducingBandStub = introducingBandStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingProductShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingProductShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card root, which bind needs. Attaching, if
    // asked, happens just below.
    View root = inflater.inflate(R.layout.viewholder_shopping_product_shopping, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingProductShoppingBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order and only the first missing id is reported. Fixing it may
    // expose the next missing one on the following run.
    missingId: {
      id = R.id.iv_delivery_flag;
      ImageView deliveryFlag = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFlag == null) {
        break missingId;
      }

      id = R.id.iv_dot_between_review_sale;
      AppCompatImageView dotBetweenReviewSale = ViewBindings.findChildViewById(rootView, id);
      if (dotBetweenReviewSale == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_naver_pay;
      ImageView naverPay = ViewBindings.findChildViewById(rootView, id);
      if (naverPay == null) {
        break missingId;
      }

      id = R.id.iv_out_of_stock;
      ImageView outOfStock = ViewBindings.findChildViewById(rootView, id);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.iv_out_of_stock_soon_flag;
      ImageView outOfStockSoonFlag = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockSoonFlag == null) {
        break missingId;
      }

      id = R.id.iv_represent_product_discount_mark;
      ImageView representDiscountMark = ViewBindings.findChildViewById(rootView, id);
      if (representDiscountMark == null) {
        break missingId;
      }

      id = R.id.layout_max_discount;
      ConstraintLayout maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }

      id = R.id.layout_shopping_product_info;
      ConstraintLayout productInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_discount_percent;
      TextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.tv_max_discount_price;
      AppCompatTextView maxDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_max_discount_title;
      AppCompatTextView maxDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_review_count;
      AppCompatTextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.tv_sale_count;
      AppCompatTextView saleCount = ViewBindings.findChildViewById(rootView, id);
      if (saleCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // bind must run before either stub is inflated. An inflated stub is gone from the hierarchy,
      // so this lookup would return null and bind would throw.
      id = R.id.view_stub_go_to_exposed_index_time_band;
      ViewStub exposedIndexTimeBandStub = ViewBindings.findChildViewById(rootView, id);
      if (exposedIndexTimeBandStub == null) {
        break missingId;
      }

      id = R.id.view_stub_introducing_band;
      ViewStub introducingBandStub = ViewBindings.findChildViewById(rootView, id);
      if (introducingBandStub == null) {
        break missingId;
      }

      // The root cast comes last, after all eighteen lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ViewholderShoppingProductShoppingBinding((ConstraintLayout) rootView, deliveryFlag,
          dotBetweenReviewSale, image, naverPay, outOfStock, outOfStockSoonFlag,
          representDiscountMark, maxDiscountLayout, productInfoLayout, discountPercent,
          maxDiscountPrice, maxDiscountTitle, price, reviewCount, saleCount, title,
          exposedIndexTimeBandStub, introducingBandStub);
    }
    // The message uses the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
