/*
 * Binds the short-clip bottom-sheet "more" layout. It inflates the layout resource, looks up nine
 * required child views below the root, and keeps them with the root in public final fields. Both
 * inflate overloads end in bind, so every instance comes out of the same lookup and no field is
 * left null. Callers place the view through getRoot and use the fields to fill in the report row,
 * the resolution row and the sub-option list. A lookup that finds nothing stops construction with
 * a NullPointerException naming the missing id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind sets it to the root view itself, so container and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ConstraintLayout layoutReport;

  @NonNull
  public final ConstraintLayout layoutResolution;

  @NonNull
  public final RecyclerView rvSubOptionList;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvResolutionOption;

  private LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView ivReport, @NonNull ImageView ivResolution,
      @NonNull ConstraintLayout layoutReport, @NonNull ConstraintLayout layoutResolution,
      @NonNull RecyclerView rvSubOptionList, @NonNull TextView tvMore, @NonNull TextView tvReport,
      @NonNull TextView tvResolution, @NonNull TextView tvResolutionOption) {
    this.rootView = rootView;
    this.container = container;
    this.ivReport = ivReport;
    this.ivResolution = ivResolution;
    this.layoutReport = layoutReport;
    this.layoutResolution = layoutResolution;
    this.rvSubOptionList = rvSubOptionList;
    this.tvMore = tvMore;
    this.tvReport = tvReport;
    this.tvResolution = tvResolution;
    this.tvResolutionOption = tvResolutionOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only as the source of layout parameters, because attachToRoot is passed as
   * false, and the view is added by hand afterwards. A true attachToParent therefore needs a
   * non-null parent, or addView throws before bind is reached.
   */
  @NonNull
  public static LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_short_clip_bottom_sheet_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Casting the root first means a root of any other type fails with ClassCastException before
      // any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Ids are checked in this order and only the first missing one is reported. If iv_report is
      // found but iv_resolution is not, the message names iv_resolution even when later ids are
      // missing too.
      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_resolution;
      ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.layout_report;
      ConstraintLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layout_resolution;
      ConstraintLayout layoutResolution = ViewBindings.findChildViewById(rootView, id);
      if (layoutResolution == null) {
        break missingId;
      }

      id = R.id.rv_sub_option_list;
      RecyclerView rvSubOptionList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubOptionList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_resolution_option;
      TextView tvResolutionOption = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionOption == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding((ConstraintLayout) rootView,
          container, ivReport, ivResolution, layoutReport, layoutResolution, rvSubOptionList,
          tvMore, tvReport, tvResolution, tvResolutionOption);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null;
    // getResourceName turns it into the full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
