package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for layout_live_viewer_product_detail_purchase_cart_gift. It keeps no state beyond the
 * view references taken in bind.
 */
public final class LayoutLiveViewerProductDetailPurchaseCartGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group grProductCountAndPrice;

  @NonNull
  public final AppCompatImageView ivCartDivider;

  @NonNull
  public final AppCompatImageView ivTotalPriceInfo;

  /**
   * A nested ConstraintLayout found by ID, distinct from the rootView that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutCartGift;

  @NonNull
  public final AppCompatTextView tvCart;

  @NonNull
  public final AppCompatTextView tvGift;

  @NonNull
  public final AppCompatTextView tvOutOfStock;

  @NonNull
  public final AppCompatTextView tvProductCount;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final AppCompatTextView tvTotalPrice;

  private LayoutLiveViewerProductDetailPurchaseCartGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group grProductCountAndPrice, @NonNull AppCompatImageView ivCartDivider,
      @NonNull AppCompatImageView ivTotalPriceInfo, @NonNull ConstraintLayout layoutCartGift,
      @NonNull AppCompatTextView tvCart, @NonNull AppCompatTextView tvGift,
      @NonNull AppCompatTextView tvOutOfStock, @NonNull AppCompatTextView tvProductCount,
      @NonNull AppCompatTextView tvPurchase, @NonNull AppCompatTextView tvTotalPrice) {
    this.rootView = rootView;
    this.grProductCountAndPrice = grProductCountAndPrice;
    this.ivCartDivider = ivCartDivider;
    this.ivTotalPriceInfo = ivTotalPriceInfo;
    this.layoutCartGift = layoutCartGift;
    this.tvCart = tvCart;
    this.tvGift = tvGift;
    this.tvOutOfStock = tvOutOfStock;
    this.tvProductCount = tvProductCount;
    this.tvPurchase = tvPurchase;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerProductDetailPurchaseCartGiftBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attachment is done by addView and needs a
   * non-null parent when attachToParent is true. The single-argument overload inflates with no
   * parent, so no parent-derived params are applied.
   */
  @NonNull
  public static LayoutLiveViewerProductDetailPurchaseCartGiftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_viewer_product_detail_purchase_cart_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerProductDetailPurchaseCartGiftBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is reassigned before every lookup, so on a break it holds the first missing view's ID.
    // When several views are absent, the order here decides which one the error reports.
    missingId: {
      id = R.id.gr_product_count_and_price;
      Group grProductCountAndPrice = ViewBindings.findChildViewById(rootView, id);
      if (grProductCountAndPrice == null) {
        break missingId;
      }

      id = R.id.iv_cart_divider;
      AppCompatImageView ivCartDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivCartDivider == null) {
        break missingId;
      }

      id = R.id.iv_total_price_info;
      AppCompatImageView ivTotalPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalPriceInfo == null) {
        break missingId;
      }

      id = R.id.layout_cart_gift;
      ConstraintLayout layoutCartGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutCartGift == null) {
        break missingId;
      }

      id = R.id.tv_cart;
      // The lookup casts to AppCompatTextView, so the view with ID tv_cart in the layout must be
      // that class or a subclass.
      AppCompatTextView tvCart = ViewBindings.findChildViewById(rootView, id);
      if (tvCart == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      AppCompatTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_out_of_stock;
      AppCompatTextView tvOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (tvOutOfStock == null) {
        break missingId;
      }

      id = R.id.tv_product_count;
      AppCompatTextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      AppCompatTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type throws ClassCastException
      // after all lookups succeed.
      return new LayoutLiveViewerProductDetailPurchaseCartGiftBinding((ConstraintLayout) rootView,
          grProductCountAndPrice, ivCartDivider, ivTotalPriceInfo, layoutCartGift, tvCart, tvGift,
          tvOutOfStock, tvProductCount, tvPurchase, tvTotalPrice);
    }
    // getResourceName yields a package-qualified name, so a missing tv_cart gives a message ending
    // in ":id/tv_cart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
