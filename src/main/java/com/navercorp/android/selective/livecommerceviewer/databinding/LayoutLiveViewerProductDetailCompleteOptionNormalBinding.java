package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the views of layout_live_viewer_product_detail_complete_option_normal. All six children
 * must be present, or bind throws.
 */
public final class LayoutLiveViewerProductDetailCompleteOptionNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The quantity is an editable text field, so getText yields text, not a number.
   */
  @NonNull
  public final AppCompatEditText quantityInput;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView minusIcon;

  @NonNull
  public final AppCompatImageView plusIcon;

  @NonNull
  public final AppCompatTextView optionName;

  @NonNull
  public final AppCompatTextView price;

  /**
   * Three image views share a type, so passing them in a different order compiles but swaps the
   * close, minus and plus controls.
   */
  private LayoutLiveViewerProductDetailCompleteOptionNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText quantityInput, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView minusIcon, @NonNull AppCompatImageView plusIcon,
      @NonNull AppCompatTextView optionName, @NonNull AppCompatTextView price) {
    this.rootView = rootView;
    this.quantityInput = quantityInput;
    this.closeIcon = closeIcon;
    this.minusIcon = minusIcon;
    this.plusIcon = plusIcon;
    this.optionName = optionName;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerProductDetailCompleteOptionNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerProductDetailCompleteOptionNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_viewer_product_detail_complete_option_normal, parent, false);
    // Attach stays false during inflation so the layout root is returned. A true attachToParent
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerProductDetailCompleteOptionNormalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.et_quantity;
      AppCompatEditText quantityInput = ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      // closeIcon is looked up under the id iv_cloe as written. The lookup only succeeds while the
      // layout declares that exact id.
      id = R.id.iv_cloe;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      AppCompatImageView minusIcon = ViewBindings.findChildViewById(rootView, id);
      if (minusIcon == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      AppCompatImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.tv_option_name;
      AppCompatTextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new LayoutLiveViewerProductDetailCompleteOptionNormalBinding(
          (ConstraintLayout) rootView, quantityInput, closeIcon, minusIcon, plusIcon, optionName,
          price);
    }
    // id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
