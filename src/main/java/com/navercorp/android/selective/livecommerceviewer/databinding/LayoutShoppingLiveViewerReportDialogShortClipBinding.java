/*
 * Binds the views of the short-clip report dialog layout to typed fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout, which always ends in bind, or pass
 * a root inflated elsewhere straight to bind. bind looks up a background container and a title by
 * ID. It also finds two included layouts and hands each root to its own binding class's bind. The
 * first view not found stops the work with an exception that names its ID. Once built, the object
 * holds only final references and keeps no other state.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerReportDialogShortClipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBackgroundView;

  /**
   * Nested binding for the included buttons layout, built by that class's bind from the include's
   * root, so its inner views are reached through this object.
   */
  @NonNull
  public final LayoutShoppingLiveViewerReportButtonsBinding layoutReportButtons;

  /**
   * Nested binding for the included user-reason layout, built the same way as layoutReportButtons.
   */
  @NonNull
  public final LayoutShoppingLiveViewerReportUserReasonBinding layoutReportUserReason;

  @NonNull
  public final TextView tvTitle;

  private LayoutShoppingLiveViewerReportDialogShortClipBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout layoutBackgroundView,
      @NonNull LayoutShoppingLiveViewerReportButtonsBinding layoutReportButtons,
      @NonNull LayoutShoppingLiveViewerReportUserReasonBinding layoutReportUserReason,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutBackgroundView = layoutBackgroundView;
    this.layoutReportButtons = layoutReportButtons;
    this.layoutReportUserReason = layoutReportUserReason;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerReportDialogShortClipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent together with false, the only combination the three-argument overload
    // can take with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReportDialogShortClipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because inflating with true would
    // return the parent instead of the layout root. bind needs the layout root, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_report_dialog_short_clip, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReportDialogShortClipBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Each lookup breaks out of this block on the first missing view, leaving id at that view's
    // ID. The return inside runs only when all four are found, so the code after the block is
    // reached only on failure.
    missingId: {
      id = R.id.layout_background_view;
      ConstraintLayout layoutBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundView == null) {
        break missingId;
      }

      id = R.id.layout_report_buttons;
      View layoutReportButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportButtons == null) {
        break missingId;
      }
      // A view missing inside the buttons layout throws from that class's bind right here, before
      // the user-reason and title lookups in this method run.
      LayoutShoppingLiveViewerReportButtonsBinding binding_layoutReportButtons = LayoutShoppingLiveViewerReportButtonsBinding.bind(layoutReportButtons);

      id = R.id.layout_report_user_reason;
      View layoutReportUserReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportUserReason == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerReportUserReasonBinding binding_layoutReportUserReason = LayoutShoppingLiveViewerReportUserReasonBinding.bind(layoutReportUserReason);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new LayoutShoppingLiveViewerReportDialogShortClipBinding((FrameLayout) rootView,
          layoutBackgroundView, binding_layoutReportButtons, binding_layoutReportUserReason,
          tvTitle);
    }
    // getResourceName turns the integer ID into its package:type/name form. A missing title, for
    // example, gives a message ending in ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
