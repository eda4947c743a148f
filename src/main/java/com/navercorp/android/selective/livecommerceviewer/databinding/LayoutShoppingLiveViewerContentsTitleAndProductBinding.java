package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * shopping-live-viewer 의 title and product 레이아웃입니다.
 */
public final class LayoutShoppingLiveViewerContentsTitleAndProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrivalGuarantee;

  @NonNull
  public final TextView bannerSub;

  @NonNull
  public final ImageView freeDelivery;

  /**
   * liveBanner and liveProduct are nested ConstraintLayouts found by id. They are separate objects
   * from the root ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout liveBanner;

  @NonNull
  public final ImageView liveBannerThumb;

  @NonNull
  public final TextView liveBannerMain;

  @NonNull
  public final ConstraintLayout liveProduct;

  @NonNull
  public final TextView liveProductName;

  @NonNull
  public final TextView liveProductPrice;

  @NonNull
  public final ImageView liveProductThumb;

  @NonNull
  public final TextView liveProductRate;

  @NonNull
  public final AppCompatTextView liveTitle;

  @NonNull
  public final ImageView specialPrice;

  @NonNull
  public final ImageView todayDispatch;

  /**
   * Parameters are grouped by type in bind's lookup order: six ImageView, five TextView, one
   * AppCompatTextView and two ConstraintLayout. Swapping two arguments of the same type, here or
   * at the call in bind, still compiles but binds the wrong views.
   */
  private LayoutShoppingLiveViewerContentsTitleAndProductBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView arrivalGuarantee,
      @NonNull ImageView freeDelivery, @NonNull ImageView liveBannerThumb,
      @NonNull ImageView liveProductThumb, @NonNull ImageView specialPrice,
      @NonNull ImageView todayDispatch, @NonNull TextView bannerSub,
      @NonNull TextView liveBannerMain, @NonNull TextView liveProductName,
      @NonNull TextView liveProductPrice, @NonNull TextView liveProductRate,
      @NonNull AppCompatTextView liveTitle, @NonNull ConstraintLayout liveBanner,
      @NonNull ConstraintLayout liveProduct) {
    this.rootView = rootView;
    this.arrivalGuarantee = arrivalGuarantee;
    this.freeDelivery = freeDelivery;
    this.liveBannerThumb = liveBannerThumb;
    this.liveProductThumb = liveProductThumb;
    this.specialPrice = specialPrice;
    this.todayDispatch = todayDispatch;
    this.bannerSub = bannerSub;
    this.liveBannerMain = liveBannerMain;
    this.liveProductName = liveProductName;
    this.liveProductPrice = liveProductPrice;
    this.liveProductRate = liveProductRate;
    this.liveTitle = liveTitle;
    this.liveBanner = liveBanner;
    this.liveProduct = liveProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerContentsTitleAndProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerContentsTitleAndProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added, so bind sees the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_contents_title_and_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerContentsTitleAndProductBinding bind(
      @NonNull View rootView) {
    int id;
    // All fourteen children are required. The first one missing in this order stops the lookup and
    // is named in the exception, so views later in the order may be missing as well.
    missingId: {
      id = R.id.iv_arrival_guarantee;
      ImageView arrivalGuarantee = ViewBindings.findChildViewById(rootView, id);
      if (arrivalGuarantee == null) {
        break missingId;
      }

      id = R.id.iv_free_delivery;
      ImageView freeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (freeDelivery == null) {
        break missingId;
      }

      id = R.id.iv_live_banner_thumb;
      ImageView liveBannerThumb = ViewBindings.findChildViewById(rootView, id);
      if (liveBannerThumb == null) {
        break missingId;
      }

      id = R.id.iv_live_product_thumb;
      ImageView liveProductThumb = ViewBindings.findChildViewById(rootView, id);
      if (liveProductThumb == null) {
        break missingId;
      }

      id = R.id.iv_special_price;
      ImageView specialPrice = ViewBindings.findChildViewById(rootView, id);
      if (specialPrice == null) {
        break missingId;
      }

      id = R.id.iv_today_dispatch;
      ImageView todayDispatch = ViewBindings.findChildViewById(rootView, id);
      if (todayDispatch == null) {
        break missingId;
      }

      id = R.id.tv_banner_sub;
      TextView bannerSub = ViewBindings.findChildViewById(rootView, id);
      if (bannerSub == null) {
        break missingId;
      }

      id = R.id.tv_live_banner_main;
      TextView liveBannerMain = ViewBindings.findChildViewById(rootView, id);
      if (liveBannerMain == null) {
        break missingId;
      }

      id = R.id.tv_live_product_name;
      TextView liveProductName = ViewBindings.findChildViewById(rootView, id);
      if (liveProductName == null) {
        break missingId;
      }

      id = R.id.tv_live_product_price;
      TextView liveProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (liveProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_live_product_rate;
      TextView liveProductRate = ViewBindings.findChildViewById(rootView, id);
      if (liveProductRate == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      // If the view with id tv_live_title is not an AppCompatTextView, this assignment throws
      // ClassCastException instead of breaking to the missing-id exception.
      AppCompatTextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.view_live_banner;
      ConstraintLayout liveBanner = ViewBindings.findChildViewById(rootView, id);
      if (liveBanner == null) {
        break missingId;
      }

      id = R.id.view_live_product;
      ConstraintLayout liveProduct = ViewBindings.findChildViewById(rootView, id);
      if (liveProduct == null) {
        break missingId;
      }

      // The root is cast only after all fourteen children were found. A root of another type
      // throws ClassCastException here.
      return new LayoutShoppingLiveViewerContentsTitleAndProductBinding(
          (ConstraintLayout) rootView, arrivalGuarantee, freeDelivery, liveBannerThumb,
          liveProductThumb, specialPrice, todayDispatch, bannerSub, liveBannerMain,
          liveProductName, liveProductPrice, liveProductRate, liveTitle, liveBanner, liveProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
