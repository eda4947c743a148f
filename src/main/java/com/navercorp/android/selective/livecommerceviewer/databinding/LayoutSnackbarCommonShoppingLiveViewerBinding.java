package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for layout_snackbar_common_shopping_live_viewer. The root is exposed twice, through
 * getRoot() and as snackbarCommonView, and both are the same object.
 */
public final class LayoutSnackbarCommonShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clSnackBarLayer;

  @NonNull
  public final CardView cvSnackBar;

  @NonNull
  public final ConstraintLayout snackbarCommonView;

  @NonNull
  public final ImageView ivDrawableStart;

  @NonNull
  public final LinearLayout llTextLayout;

  @NonNull
  public final TextView tvActionText;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private LayoutSnackbarCommonShoppingLiveViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clSnackBarLayer, @NonNull CardView cvSnackBar,
      @NonNull ConstraintLayout snackbarCommonView, @NonNull ImageView ivDrawableStart,
      @NonNull LinearLayout llTextLayout, @NonNull TextView tvActionText, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSnackBarLayer = clSnackBarLayer;
    this.cvSnackBar = cvSnackBar;
    this.snackbarCommonView = snackbarCommonView;
    this.ivDrawableStart = ivDrawableStart;
    this.llTextLayout = llTextLayout;
    this.tvActionText = tvActionText;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSnackbarCommonShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSnackbarCommonShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below by addView, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_snackbar_common_shopping_live_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSnackbarCommonShoppingLiveViewerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id still holding that view's ID,
    // and the exception names it, so only the first missing view is ever reported.
    missingId: {
      id = R.id.cl_snack_bar_layer;
      LinearLayout clSnackBarLayer = ViewBindings.findChildViewById(rootView, id);
      if (clSnackBarLayer == null) {
        break missingId;
      }

      id = R.id.cv_snack_bar;
      CardView cvSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (cvSnackBar == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, because findChildViewById searches only
      // the root's descendants and would never match the root's own ID. No missing-ID check is
      // needed for it.
      ConstraintLayout snackbarCommonView = (ConstraintLayout) rootView;

      id = R.id.iv_drawable_start;
      ImageView ivDrawableStart = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawableStart == null) {
        break missingId;
      }

      id = R.id.ll_text_layout;
      LinearLayout llTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTextLayout == null) {
        break missingId;
      }

      id = R.id.tv_action_text;
      TextView tvActionText = ViewBindings.findChildViewById(rootView, id);
      if (tvActionText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutSnackbarCommonShoppingLiveViewerBinding((ConstraintLayout) rootView,
          clSnackBarLayer, cvSnackBar, snackbarCommonView, ivDrawableStart, llTextLayout,
          tvActionText, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
