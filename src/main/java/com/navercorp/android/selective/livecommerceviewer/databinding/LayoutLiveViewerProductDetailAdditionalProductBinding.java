/*
 * Binds the product detail additional-product section, a ConstraintLayout root with a RecyclerView
 * list and a TextView, into typed references so callers need no lookups of their own. Whether the
 * binding starts from inflate or from an existing view, every path runs bind. bind checks that
 * both children exist before constructing the binding, and otherwise throws an exception carrying
 * the missing id's resource name.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutLiveViewerProductDetailAdditionalProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView additionalProductList;

  @NonNull
  public final TextView additionalProduct;

  private LayoutLiveViewerProductDetailAdditionalProductBinding(
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView additionalProductList,
      @NonNull TextView additionalProduct) {
    this.rootView = rootView;
    this.additionalProductList = additionalProductList;
    this.additionalProduct = additionalProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static LayoutLiveViewerProductDetailAdditionalProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerProductDetailAdditionalProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_viewer_product_detail_additional_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerProductDetailAdditionalProductBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // rc_additional_product_list is checked before tv_additional_product, so a layout missing
      // both reports the list id.
      id = R.id.rc_additional_product_list;
      RecyclerView additionalProductList = ViewBindings.findChildViewById(rootView, id);
      if (additionalProductList == null) {
        break missingId;
      }

      id = R.id.tv_additional_product;
      TextView additionalProduct = ViewBindings.findChildViewById(rootView, id);
      if (additionalProduct == null) {
        break missingId;
      }

      // The root is cast, not looked up, so whatever view the caller passes to bind must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new LayoutLiveViewerProductDetailAdditionalProductBinding((ConstraintLayout) rootView,
          additionalProductList, additionalProduct);
    }
    // The name comes from the root's own Resources, so the message ends with something like
    // id/tv_additional_product when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
