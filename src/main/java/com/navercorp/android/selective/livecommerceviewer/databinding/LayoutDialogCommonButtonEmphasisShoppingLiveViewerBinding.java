package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Views of the emphasis button layout. Every field is non-null, because bind throws rather than
 * build the object with a missing view.
 */
public final class LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutPositiveBtn;

  @NonNull
  public final Space buttonBottomPadding;

  @NonNull
  public final Space buttonEndPadding;

  @NonNull
  public final Space buttonStartPadding;

  @NonNull
  public final Space buttonTopPadding;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  private LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding(
      @NonNull ConstraintLayout rootView, @NonNull FrameLayout layoutPositiveBtn,
      @NonNull Space buttonBottomPadding, @NonNull Space buttonEndPadding,
      @NonNull Space buttonStartPadding, @NonNull Space buttonTopPadding,
      @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositiveBtn) {
    this.rootView = rootView;
    this.layoutPositiveBtn = layoutPositiveBtn;
    this.buttonBottomPadding = buttonBottomPadding;
    this.buttonEndPadding = buttonEndPadding;
    this.buttonStartPadding = buttonStartPadding;
    this.buttonTopPadding = buttonTopPadding;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attaching, LayoutInflater returns the parent, but bind
    // needs this layout's root.
    View root = inflater.inflate(R.layout.layout_dialog_common_button_emphasis_shopping_live_viewer, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order. The first missing view breaks out of the block with id still
    // holding its identifier.
    missingId: {
      id = R.id.layout_positive_btn;
      FrameLayout layoutPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutPositiveBtn == null) {
        break missingId;
      }

      // Field names drop the space prefix of the ids, so a renamed id must be changed here as
      // well.
      id = R.id.space_button_bottom_padding;
      Space buttonBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottomPadding == null) {
        break missingId;
      }

      id = R.id.space_button_end_padding;
      Space buttonEndPadding = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndPadding == null) {
        break missingId;
      }

      id = R.id.space_button_start_padding;
      Space buttonStartPadding = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartPadding == null) {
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding((ConstraintLayout) rootView,
          layoutPositiveBtn, buttonBottomPadding, buttonEndPadding, buttonStartPadding,
          buttonTopPadding, tvNegativeBtn, tvPositiveBtn);
    }
    // Converts the numeric id to its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
