/*
 * Binds the delivery popup layout, whose root is a CardView with seven required child views: two
 * ConstraintLayouts, two AppCompatImageViews, two AppCompatTextViews and a Space. inflate builds
 * the tree and hands it to bind, which takes the root itself as the cardView field and then
 * resolves the seven ids in a fixed order. It either returns an instance with every field set or
 * throws a NullPointerException naming the first id that was absent.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerPopupwindowDeliveryBinding implements ViewBinding {
  /**
   * Same object as cardView, because bind casts its one argument for both; either reference
   * reaches the root CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivDeliveryFeeDropboxCollect;

  @NonNull
  public final AppCompatImageView ivDeliveryFeeDropboxPrepaid;

  @NonNull
  public final ConstraintLayout layoutDeliveryCollect;

  @NonNull
  public final ConstraintLayout layoutDeliveryPrepaid;

  @NonNull
  public final AppCompatTextView tvDeliveryFeeDropboxCollect;

  @NonNull
  public final AppCompatTextView tvDeliveryFeeDropboxPrepaid;

  @NonNull
  public final Space viewDeliveryFeeDropboxPrepaidEndPadding;

  private LayoutShoppingLiveViewerPopupwindowDeliveryBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageView ivDeliveryFeeDropboxCollect,
      @NonNull AppCompatImageView ivDeliveryFeeDropboxPrepaid,
      @NonNull ConstraintLayout layoutDeliveryCollect,
      @NonNull ConstraintLayout layoutDeliveryPrepaid,
      @NonNull AppCompatTextView tvDeliveryFeeDropboxCollect,
      @NonNull AppCompatTextView tvDeliveryFeeDropboxPrepaid,
      @NonNull Space viewDeliveryFeeDropboxPrepaidEndPadding) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivDeliveryFeeDropboxCollect = ivDeliveryFeeDropboxCollect;
    this.ivDeliveryFeeDropboxPrepaid = ivDeliveryFeeDropboxPrepaid;
    this.layoutDeliveryCollect = layoutDeliveryCollect;
    this.layoutDeliveryPrepaid = layoutDeliveryPrepaid;
    this.tvDeliveryFeeDropboxCollect = tvDeliveryFeeDropboxCollect;
    this.tvDeliveryFeeDropboxPrepaid = tvDeliveryFeeDropboxPrepaid;
    this.viewDeliveryFeeDropboxPrepaidEndPadding = viewDeliveryFeeDropboxPrepaidEndPadding;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerPopupwindowDeliveryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerPopupwindowDeliveryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached by addView only on request; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_popupwindow_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerPopupwindowDeliveryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks only below the
      // view it is given. A root that is not a CardView throws ClassCastException here, before any
      // child lookup.
      CardView cardView = (CardView) rootView;

      // id is reassigned before each lookup so that a break leaves it on the failing id. If only
      // tv_delivery_fee_dropbox_prepaid is missing, the first five lookups pass, the Space check
      // is skipped, and the message names that id.
      id = R.id.iv_delivery_fee_dropbox_collect;
      AppCompatImageView ivDeliveryFeeDropboxCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryFeeDropboxCollect == null) {
        break missingId;
      }

      id = R.id.iv_delivery_fee_dropbox_prepaid;
      AppCompatImageView ivDeliveryFeeDropboxPrepaid = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryFeeDropboxPrepaid == null) {
        break missingId;
      }

      id = R.id.layout_delivery_collect;
      ConstraintLayout layoutDeliveryCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryCollect == null) {
        break missingId;
      }

      id = R.id.layout_delivery_prepaid;
      ConstraintLayout layoutDeliveryPrepaid = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryPrepaid == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee_dropbox_collect;
      AppCompatTextView tvDeliveryFeeDropboxCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryFeeDropboxCollect == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee_dropbox_prepaid;
      AppCompatTextView tvDeliveryFeeDropboxPrepaid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryFeeDropboxPrepaid == null) {
        break missingId;
      }

      id = R.id.view_delivery_fee_dropbox_prepaid_end_padding;
      // The Space is required like the visible views; a layout without it fails the whole bind.
      Space viewDeliveryFeeDropboxPrepaidEndPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewDeliveryFeeDropboxPrepaidEndPadding == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerPopupwindowDeliveryBinding((CardView) rootView, cardView,
          ivDeliveryFeeDropboxCollect, ivDeliveryFeeDropboxPrepaid, layoutDeliveryCollect,
          layoutDeliveryPrepaid, tvDeliveryFeeDropboxCollect, tvDeliveryFeeDropboxPrepaid,
          viewDeliveryFeeDropboxPrepaidEndPadding);
    }
    // Reached only by a break; getResourceName yields a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
