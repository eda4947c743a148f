package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Views of the plain two-button layout, rooted at a FrameLayout. All fields are non-null once
 * built.
 */
public final class LayoutDialogCommonButtonShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space buttonBottomPadding;

  @NonNull
  public final Space buttonTopPadding;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  @NonNull
  public final View viewTopBorder;

  private LayoutDialogCommonButtonShoppingLiveViewerBinding(@NonNull FrameLayout rootView,
      @NonNull Space buttonBottomPadding, @NonNull Space buttonTopPadding,
      @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositiveBtn, @NonNull View viewTopBorder) {
    this.rootView = rootView;
    this.buttonBottomPadding = buttonBottomPadding;
    this.buttonTopPadding = buttonTopPadding;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
    this.viewTopBorder = viewTopBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonButtonShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonButtonShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching, so bind gets the layout root rather than the parent
    // LayoutInflater would return.
    View root = inflater.inflate(R.layout.layout_dialog_common_button_shopping_live_viewer, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonButtonShoppingLiveViewerBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view in this order aborts the lookup. id keeps that view's identifier for
    // the message.
    missingId: {
      id = R.id.space_button_bottom_padding;
      Space buttonBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottomPadding == null) {
        break missingId;
      }

      id = R.id.space_button_top_padding;
      Space buttonTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopPadding == null) {
        break missingId;
      }

      id = R.id.tv_negative_btn;
      TextView tvNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeBtn == null) {
        break missingId;
      }

      id = R.id.tv_positive_btn;
      TextView tvPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveBtn == null) {
        break missingId;
      }

      // Bound as a plain View, so a view of any type carrying this id satisfies it.
      id = R.id.view_top_border;
      View viewTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBorder == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a FrameLayout.
      return new LayoutDialogCommonButtonShoppingLiveViewerBinding((FrameLayout) rootView,
          buttonBottomPadding, buttonTopPadding, tvNegativeBtn, tvPositiveBtn, viewTopBorder);
    }
    // The exception names the missing view by its resource name, not by numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
