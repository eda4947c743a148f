/*
 * Binds the coupon list item under a ConstraintLayout root: an image, a RelativeLayout container,
 * and five TextViews for header, brand, date, title and a use button. The resource ids are
 * snake_case, such as iv_item_image, while the fields are camelCase, so bind is where the two
 * namings meet. bind checks the seven children in declaration order and constructs the holder only
 * if all exist.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemImage;

  /**
   * A RelativeLayout child reached by id; it is not the root view returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rvRoot;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvItemBrand;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvUseBtn;

  private ListitemCouponBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemImage, @NonNull RelativeLayout rvRoot, @NonNull TextView tvHeaderTitle, @NonNull TextView tvItemBrand, @NonNull TextView tvItemDate, @NonNull TextView tvItemTitle, @NonNull TextView tvUseBtn) {
    this.rootView = rootView;
    this.ivItemImage = ivItemImage;
    this.rvRoot = rvRoot;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvItemBrand = tvItemBrand;
    this.tvItemDate = tvItemDate;
    this.tvItemTitle = tvItemTitle;
    this.tvUseBtn = tvUseBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what bind receives, whether or not it is attached
    // below.
    View root = inflater.inflate(R.layout.listitem_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups use snake_case R.id constants, so renaming an id in the layout means changing
      // the matching constant here.
      id = R.id.iv_item_image;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }
      id = R.id.rv_root;
      RelativeLayout rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }
      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }
      id = R.id.tv_item_brand;
      TextView tvItemBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBrand == null) {
        break missingId;
      }
      id = R.id.tv_item_date;
      TextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }
      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }
      id = R.id.tv_use_btn;
      TextView tvUseBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvUseBtn == null) {
        break missingId;
      }

      // Seven non-null children plus the cast root; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ListitemCouponBinding((ConstraintLayout) rootView, ivItemImage, rvRoot, tvHeaderTitle, tvItemBrand, tvItemDate, tvItemTitle, tvUseBtn);
    }
    // If the header and use-button views were both absent, only tv_header_title is named, because
    // it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
