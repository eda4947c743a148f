package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the views of layout_live_viewer_product_delivery, including constraint helpers. All
 * sixteen children must exist, and bind throws on the first one absent, so every field is
 * non-null.
 */
public final class LayoutLiveViewerProductDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier draws nothing; its position is derived from the views it references in the layout.
   */
  @NonNull
  public final Barrier minimumMarginBarrier;

  /**
   * Setting visibility on a Group applies it to every view it references. Hiding a row through its
   * Group therefore overrides visibility set on the member views individually.
   */
  @NonNull
  public final Group deliveryFeeConditionGroup;

  @NonNull
  public final Group installationFeeGroup;

  @NonNull
  public final Group purchaseQuantityGroup;

  @NonNull
  public final AppCompatTextView deliveryFee;

  @NonNull
  public final AppCompatTextView deliveryFeeCondition;

  @NonNull
  public final AppCompatTextView deliveryFeeConditionDesc;

  @NonNull
  public final AppCompatTextView deliveryFeeDropboxValue;

  @NonNull
  public final AppCompatTextView deliveryFeeValue;

  @NonNull
  public final AppCompatTextView differentialDeliveryFeeByArea;

  @NonNull
  public final AppCompatTextView installationFee;

  @NonNull
  public final AppCompatTextView installationFeeDesc;

  @NonNull
  public final AppCompatTextView purchaseQuantityOption;

  @NonNull
  public final AppCompatTextView purchaseQuantityRestriction;

  @NonNull
  public final AppCompatTextView regionalDeliveryAreaFee;

  @NonNull
  public final AppCompatTextView regionalDeliveryAreaFeeDesc;

  /**
   * Parameter order must match the call in bind. Many parameters share the AppCompatTextView type,
   * so a swapped argument still compiles and binds the wrong view.
   */
  private LayoutLiveViewerProductDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier minimumMarginBarrier, @NonNull Group deliveryFeeConditionGroup,
      @NonNull Group installationFeeGroup, @NonNull Group purchaseQuantityGroup,
      @NonNull AppCompatTextView deliveryFee, @NonNull AppCompatTextView deliveryFeeCondition,
      @NonNull AppCompatTextView deliveryFeeConditionDesc,
      @NonNull AppCompatTextView deliveryFeeDropboxValue,
      @NonNull AppCompatTextView deliveryFeeValue,
      @NonNull AppCompatTextView differentialDeliveryFeeByArea,
      @NonNull AppCompatTextView installationFee, @NonNull AppCompatTextView installationFeeDesc,
      @NonNull AppCompatTextView purchaseQuantityOption,
      @NonNull AppCompatTextView purchaseQuantityRestriction,
      @NonNull AppCompatTextView regionalDeliveryAreaFee,
      @NonNull AppCompatTextView regionalDeliveryAreaFeeDesc) {
    this.rootView = rootView;
    this.minimumMarginBarrier = minimumMarginBarrier;
    this.deliveryFeeConditionGroup = deliveryFeeConditionGroup;
    this.installationFeeGroup = installationFeeGroup;
    this.purchaseQuantityGroup = purchaseQuantityGroup;
    this.deliveryFee = deliveryFee;
    this.deliveryFeeCondition = deliveryFeeCondition;
    this.deliveryFeeConditionDesc = deliveryFeeConditionDesc;
    this.deliveryFeeDropboxValue = deliveryFeeDropboxValue;
    this.deliveryFeeValue = deliveryFeeValue;
    this.differentialDeliveryFeeByArea = differentialDeliveryFeeByArea;
    this.installationFee = installationFee;
    this.installationFeeDesc = installationFeeDesc;
    this.purchaseQuantityOption = purchaseQuantityOption;
    this.purchaseQuantityRestriction = purchaseQuantityRestriction;
    this.regionalDeliveryAreaFee = regionalDeliveryAreaFee;
    this.regionalDeliveryAreaFeeDesc = regionalDeliveryAreaFeeDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerProductDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied, and the view gets default
    // params when added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerProductDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned root is this layout. The parent, when given, only
    // supplies layout params until the view is added below.
    View root = inflater.inflate(R.layout.layout_live_viewer_product_delivery, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerProductDeliveryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.barrier_minimum_margin;
      // Helpers come first in lookup order, so a layout missing both a helper and a text view
      // reports the helper.
      Barrier minimumMarginBarrier = ViewBindings.findChildViewById(rootView, id);
      if (minimumMarginBarrier == null) {
        break missingId;
      }

      id = R.id.group_delivery_fee_condition;
      // Groups and Barriers are Views in the hierarchy, so the same id lookup finds them.
      Group deliveryFeeConditionGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeConditionGroup == null) {
        break missingId;
      }

      id = R.id.group_installation_fee;
      Group installationFeeGroup = ViewBindings.findChildViewById(rootView, id);
      if (installationFeeGroup == null) {
        break missingId;
      }

      id = R.id.group_purchase_quantity;
      Group purchaseQuantityGroup = ViewBindings.findChildViewById(rootView, id);
      if (purchaseQuantityGroup == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee;
      AppCompatTextView deliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFee == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee_condition;
      AppCompatTextView deliveryFeeCondition = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeCondition == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee_condition_desc;
      AppCompatTextView deliveryFeeConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeConditionDesc == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee_dropbox_value;
      AppCompatTextView deliveryFeeDropboxValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeDropboxValue == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee_value;
      AppCompatTextView deliveryFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeValue == null) {
        break missingId;
      }

      id = R.id.tv_differential_delivery_fee_by_area;
      // Field names drop the tv_ and group_ prefixes or reorder words. Renaming an id in the
      // layout requires updating its lookup here.
      AppCompatTextView differentialDeliveryFeeByArea = ViewBindings.findChildViewById(rootView, id);
      if (differentialDeliveryFeeByArea == null) {
        break missingId;
      }

      id = R.id.tv_installation_fee;
      AppCompatTextView installationFee = ViewBindings.findChildViewById(rootView, id);
      if (installationFee == null) {
        break missingId;
      }

      id = R.id.tv_installation_fee_desc;
      AppCompatTextView installationFeeDesc = ViewBindings.findChildViewById(rootView, id);
      if (installationFeeDesc == null) {
        break missingId;
      }

      id = R.id.tv_purchase_quantity_option;
      AppCompatTextView purchaseQuantityOption = ViewBindings.findChildViewById(rootView, id);
      if (purchaseQuantityOption == null) {
        break missingId;
      }

      id = R.id.tv_purchase_quantity_restriction;
      AppCompatTextView purchaseQuantityRestriction = ViewBindings.findChildViewById(rootView, id);
      if (purchaseQuantityRestriction == null) {
        break missingId;
      }

      id = R.id.tv_regional_delivery_area_fee;
      AppCompatTextView regionalDeliveryAreaFee = ViewBindings.findChildViewById(rootView, id);
      if (regionalDeliveryAreaFee == null) {
        break missingId;
      }

      id = R.id.tv_regional_delivery_area_fee_desc;
      AppCompatTextView regionalDeliveryAreaFeeDesc = ViewBindings.findChildViewById(rootView, id);
      if (regionalDeliveryAreaFeeDesc == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. The cast throws ClassCastException unless rootView
      // is a ConstraintLayout.
      return new LayoutLiveViewerProductDeliveryBinding((ConstraintLayout) rootView,
          minimumMarginBarrier, deliveryFeeConditionGroup, installationFeeGroup,
          purchaseQuantityGroup, deliveryFee, deliveryFeeCondition, deliveryFeeConditionDesc,
          deliveryFeeDropboxValue, deliveryFeeValue, differentialDeliveryFeeByArea,
          installationFee, installationFeeDesc, purchaseQuantityOption, purchaseQuantityRestriction,
          regionalDeliveryAreaFee, regionalDeliveryAreaFeeDesc);
    }
    // id holds the lookup that failed, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
