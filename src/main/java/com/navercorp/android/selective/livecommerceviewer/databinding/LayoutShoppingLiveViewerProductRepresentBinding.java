package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for the represent product layout. It exposes twenty required child views, none null once
 * built, plus the ConstraintLayout root.
 */
public final class LayoutShoppingLiveViewerProductRepresentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrivalGuaranteeFlag;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ConstraintLayout bottomFlagLayout;

  @NonNull
  public final AppCompatImageView liveDiscountIcon;

  @NonNull
  public final ConstraintLayout maxDiscountLayout;

  @NonNull
  public final AppCompatTextView maxDiscountPriceText;

  @NonNull
  public final AppCompatTextView maxDiscountTitleText;

  @NonNull
  public final AppCompatImageView outOfStockSoonFlag;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final AppCompatTextView productCountText;

  @NonNull
  public final AppCompatTextView productDiscountPercentText;

  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final ConstraintLayout productMoreLayout;

  @NonNull
  public final AppCompatTextView productMoreText;

  @NonNull
  public final AppCompatTextView productNameText;

  @NonNull
  public final AppCompatTextView productPriceText;

  @NonNull
  public final ConstraintLayout rollingLayout;

  @NonNull
  public final ConstraintLayout rootPriceLayout;

  @NonNull
  public final AppCompatImageView todayDispatchFlag;

  @NonNull
  public final View dividerView;

  /**
   * Arguments are positional, and many share a type (several ConstraintLayouts, several
   * AppCompatTextViews). Swapping two of the same type still compiles but wires fields to the
   * wrong views, so call sites must follow this exact order.
   */
  private LayoutShoppingLiveViewerProductRepresentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrivalGuaranteeFlag,
      @NonNull ConstraintLayout bannerContainer, @NonNull ConstraintLayout bottomFlagLayout,
      @NonNull AppCompatImageView liveDiscountIcon, @NonNull ConstraintLayout maxDiscountLayout,
      @NonNull AppCompatTextView maxDiscountPriceText,
      @NonNull AppCompatTextView maxDiscountTitleText,
      @NonNull AppCompatImageView outOfStockSoonFlag, @NonNull ConstraintLayout priceLayout,
      @NonNull AppCompatTextView productCountText,
      @NonNull AppCompatTextView productDiscountPercentText,
      @NonNull AppCompatImageView productImage, @NonNull ConstraintLayout productMoreLayout,
      @NonNull AppCompatTextView productMoreText, @NonNull AppCompatTextView productNameText,
      @NonNull AppCompatTextView productPriceText, @NonNull ConstraintLayout rollingLayout,
      @NonNull ConstraintLayout rootPriceLayout, @NonNull AppCompatImageView todayDispatchFlag,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.arrivalGuaranteeFlag = arrivalGuaranteeFlag;
    this.bannerContainer = bannerContainer;
    this.bottomFlagLayout = bottomFlagLayout;
    this.liveDiscountIcon = liveDiscountIcon;
    this.maxDiscountLayout = maxDiscountLayout;
    this.maxDiscountPriceText = maxDiscountPriceText;
    this.maxDiscountTitleText = maxDiscountTitleText;
    this.outOfStockSoonFlag = outOfStockSoonFlag;
    this.priceLayout = priceLayout;
    this.productCountText = productCountText;
    this.productDiscountPercentText = productDiscountPercentText;
    this.productImage = productImage;
    this.productMoreLayout = productMoreLayout;
    this.productMoreText = productMoreText;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
    this.rollingLayout = rollingLayout;
    this.rootPriceLayout = rootPriceLayout;
    this.todayDispatchFlag = todayDispatchFlag;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerProductRepresentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent makes addView below throw a NullPointerException.
   */
  @NonNull
  public static LayoutShoppingLiveViewerProductRepresentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only provides layout params. The root is added to parent at
    // most once, below.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_product_represent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the resource name of the first required view that cannot be
   * found.
   */
  @NonNull
  public static LayoutShoppingLiveViewerProductRepresentBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // Lookup order follows the id names, not field or constructor order. When several views are
    // missing, only the first in this sequence is reported.
    missingId: {
      id = R.id.iv_arrival_guarantee_flag;
      AppCompatImageView arrivalGuaranteeFlag = ViewBindings.findChildViewById(rootView, id);
      if (arrivalGuaranteeFlag == null) {
        break missingId;
      }

      id = R.id.iv_live_discount;
      AppCompatImageView liveDiscountIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveDiscountIcon == null) {
        break missingId;
      }

      id = R.id.iv_out_of_stock_soon_flag;
      AppCompatImageView outOfStockSoonFlag = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockSoonFlag == null) {
        break missingId;
      }

      id = R.id.iv_product;
      AppCompatImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.iv_today_dispatch_flag;
      AppCompatImageView todayDispatchFlag = ViewBindings.findChildViewById(rootView, id);
      if (todayDispatchFlag == null) {
        break missingId;
      }

      id = R.id.layout_banner_container;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.layout_bottom_flag;
      ConstraintLayout bottomFlagLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlagLayout == null) {
        break missingId;
      }

      id = R.id.layout_for_rolling;
      ConstraintLayout rollingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rollingLayout == null) {
        break missingId;
      }

      id = R.id.layout_max_discount;
      ConstraintLayout maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.layout_product_more;
      ConstraintLayout productMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (productMoreLayout == null) {
        break missingId;
      }

      id = R.id.layout_root_price;
      ConstraintLayout rootPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootPriceLayout == null) {
        break missingId;
      }

      id = R.id.tv_max_discount_price;
      AppCompatTextView maxDiscountPriceText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPriceText == null) {
        break missingId;
      }

      id = R.id.tv_max_discount_title;
      AppCompatTextView maxDiscountTitleText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountTitleText == null) {
        break missingId;
      }

      id = R.id.tv_product_count;
      AppCompatTextView productCountText = ViewBindings.findChildViewById(rootView, id);
      if (productCountText == null) {
        break missingId;
      }

      id = R.id.tv_product_discount_percent;
      AppCompatTextView productDiscountPercentText = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountPercentText == null) {
        break missingId;
      }

      id = R.id.tv_product_more;
      AppCompatTextView productMoreText = ViewBindings.findChildViewById(rootView, id);
      if (productMoreText == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppCompatTextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      AppCompatTextView productPriceText = ViewBindings.findChildViewById(rootView, id);
      if (productPriceText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Typed as plain View, so any widget carrying this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Arguments are reordered here to match the constructor signature, not the lookup sequence
      // above. Keep both in step when adding a view.
      return new LayoutShoppingLiveViewerProductRepresentBinding((ConstraintLayout) rootView,
          arrivalGuaranteeFlag, bannerContainer, bottomFlagLayout, liveDiscountIcon,
          maxDiscountLayout, maxDiscountPriceText, maxDiscountTitleText, outOfStockSoonFlag,
          priceLayout, productCountText, productDiscountPercentText,
          productImage, productMoreLayout, productMoreText, productNameText, productPriceText,
          rollingLayout, rootPriceLayout, todayDispatchFlag, dividerView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
