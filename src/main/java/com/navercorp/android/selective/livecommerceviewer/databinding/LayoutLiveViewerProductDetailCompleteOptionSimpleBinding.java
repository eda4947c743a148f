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
 * Holds typed references to the views of layout_live_viewer_product_detail_complete_option_simple.
 * All fields are set once in bind and are never null afterwards.
 */
public final class LayoutLiveViewerProductDetailCompleteOptionSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etQuantity;

  @NonNull
  public final AppCompatImageView ivMinus;

  @NonNull
  public final AppCompatImageView ivPlus;

  @NonNull
  public final AppCompatTextView tvOptionName;

  private LayoutLiveViewerProductDetailCompleteOptionSimpleBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etQuantity,
      @NonNull AppCompatImageView ivMinus, @NonNull AppCompatImageView ivPlus,
      @NonNull AppCompatTextView tvOptionName) {
    this.rootView = rootView;
    this.etQuantity = etQuantity;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.tvOptionName = tvOptionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerProductDetailCompleteOptionSimpleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached, so parent only supplies layout params. Passing attachToParent
   * true with a null parent fails at addView.
   */
  @NonNull
  public static LayoutLiveViewerProductDetailCompleteOptionSimpleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_viewer_product_detail_complete_option_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerProductDetailCompleteOptionSimpleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup sets id before searching. After a break, id names the first view not found, and
    // views after it are not checked.
    missingId: {
      id = R.id.et_quantity;
      AppCompatEditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      AppCompatImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tv_option_name;
      AppCompatTextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionName == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new LayoutLiveViewerProductDetailCompleteOptionSimpleBinding((ConstraintLayout) rootView,
          etQuantity, ivMinus, ivPlus, tvOptionName);
    }
    // Reached only through a break. The error carries the resource name of that ID instead of the
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
