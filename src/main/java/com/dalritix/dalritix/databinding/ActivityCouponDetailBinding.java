/*
 * Wraps the coupon detail layout so callers reach its child views through typed final fields
 * instead of repeated lookups. The two inflate methods build the view tree from
 * R.layout.activity_coupon_detail and both end in bind, and bind is the only place that builds an
 * instance. Bind looks up every child id in a fixed order and fails on the first one it cannot
 * find. An object therefore only exists with all twenty child references filled. The fields are
 * final, so a binding stays tied to the one view tree it was made from.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityCouponDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed back by getRoot; bind casts the view it is given to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clCashDeal;

  @NonNull
  public final ImageView ivCashDeal;

  @NonNull
  public final ImageView ivItemBarcode;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final LinearLayout liItemInfo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlBarcode;

  @NonNull
  public final RelativeLayout rlBarcodeInfo;

  @NonNull
  public final RelativeLayout rlItemDescription;

  @NonNull
  public final RelativeLayout rlItemInfo;

  @NonNull
  public final TextView tvBarcodeNumber;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCashDeal;

  @NonNull
  public final TextView tvCouponCodeCopy;

  @NonNull
  public final TextView tvCouponWarning;

  @NonNull
  public final TextView tvDelayItem;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final View vCouponCodeCopyLine;

  private ActivityCouponDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clCashDeal, @NonNull ImageView ivCashDeal,
      @NonNull ImageView ivItemBarcode, @NonNull ImageView ivItemImage,
      @NonNull LinearLayout liItemInfo, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlBarcode, @NonNull RelativeLayout rlBarcodeInfo,
      @NonNull RelativeLayout rlItemDescription, @NonNull RelativeLayout rlItemInfo,
      @NonNull TextView tvBarcodeNumber, @NonNull TextView tvBrand, @NonNull TextView tvCashDeal,
      @NonNull TextView tvCouponCodeCopy, @NonNull TextView tvCouponWarning,
      @NonNull TextView tvDelayItem, @NonNull TextView tvExpire,
      @NonNull TextView tvItemDescription, @NonNull TextView tvItemName,
      @NonNull View vCouponCodeCopyLine) {
    this.rootView = rootView;
    this.clCashDeal = clCashDeal;
    this.ivCashDeal = ivCashDeal;
    this.ivItemBarcode = ivItemBarcode;
    this.ivItemImage = ivItemImage;
    this.liItemInfo = liItemInfo;
    this.progress = progress;
    this.rlBarcode = rlBarcode;
    this.rlBarcodeInfo = rlBarcodeInfo;
    this.rlItemDescription = rlItemDescription;
    this.rlItemInfo = rlItemInfo;
    this.tvBarcodeNumber = tvBarcodeNumber;
    this.tvBrand = tvBrand;
    this.tvCashDeal = tvCashDeal;
    this.tvCouponCodeCopy = tvCouponCodeCopy;
    this.tvCouponWarning = tvCouponWarning;
    this.tvDelayItem = tvDelayItem;
    this.tvExpire = tvExpire;
    this.tvItemDescription = tvItemDescription;
    this.tvItemName = tvItemName;
    this.vCouponCodeCopyLine = vCouponCodeCopyLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * the caller places the returned root itself.
   */
  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are read against it; attaching is done
    // separately because inflating with attach set to true would return the parent, not this
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_coupon_detail, parent, false);
    // Passing true with a null parent reaches parent.addView on null and throws
    // NullPointerException, after the inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding over a view tree that already exists, so it works on both freshly inflated
   * views and views inflated elsewhere from the same layout.
   */
  @NonNull
  public static ActivityCouponDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // was not found; the block can only be left by a break, because success returns from inside
    // it.
    missingId: {
      id = R.id.clCashDeal;
      // Looks up the view with this id under rootView; a null result means the tree lacks it, and
      // the remaining lookups are skipped.
      ConstraintLayout clCashDeal = ViewBindings.findChildViewById(rootView, id);
      if (clCashDeal == null) {
        break missingId;
      }

      id = R.id.ivCashDeal;
      ImageView ivCashDeal = ViewBindings.findChildViewById(rootView, id);
      if (ivCashDeal == null) {
        break missingId;
      }

      id = R.id.ivItemBarcode;
      ImageView ivItemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBarcode == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.liItemInfo;
      LinearLayout liItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (liItemInfo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlBarcode;
      RelativeLayout rlBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rlBarcode == null) {
        break missingId;
      }

      id = R.id.rlBarcodeInfo;
      RelativeLayout rlBarcodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlBarcodeInfo == null) {
        break missingId;
      }

      id = R.id.rlItemDescription;
      RelativeLayout rlItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (rlItemDescription == null) {
        break missingId;
      }

      id = R.id.rlItemInfo;
      RelativeLayout rlItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlItemInfo == null) {
        break missingId;
      }

      id = R.id.tvBarcodeNumber;
      TextView tvBarcodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeNumber == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvCashDeal;
      TextView tvCashDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvCashDeal == null) {
        break missingId;
      }

      id = R.id.tvCouponCodeCopy;
      TextView tvCouponCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCodeCopy == null) {
        break missingId;
      }

      id = R.id.tvCouponWarning;
      TextView tvCouponWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponWarning == null) {
        break missingId;
      }

      id = R.id.tvDelayItem;
      TextView tvDelayItem = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayItem == null) {
        break missingId;
      }

      id = R.id.tvExpire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvItemDescription;
      TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDescription == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.vCouponCodeCopyLine;
      View vCouponCodeCopyLine = ViewBindings.findChildViewById(rootView, id);
      if (vCouponCodeCopyLine == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups succeed, so a root of another type fails here
      // with ClassCastException instead of the missing-view error below.
      return new ActivityCouponDetailBinding((RelativeLayout) rootView, clCashDeal, ivCashDeal,
          ivItemBarcode, ivItemImage, liItemInfo, progress, rlBarcode, rlBarcodeInfo,
          rlItemDescription, rlItemInfo, tvBarcodeNumber, tvBrand, tvCashDeal, tvCouponCodeCopy,
          tvCouponWarning, tvDelayItem, tvExpire, tvItemDescription, tvItemName,
          vCouponCodeCopyLine);
    }
    // When several views are missing, only the first in lookup order is reported; for example, if
    // both tvBrand and tvExpire are absent, id still holds R.id.tvBrand, and getResourceName turns
    // it into the package:id/tvBrand form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so the two inflate methods
    // and bind either give a complete binding or throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
