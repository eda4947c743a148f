/*
 * Binds the layout_shopping_live_viewer_bottom_sheet_live_more layout, a ConstraintLayout root
 * whose child ids group into real-time mode, report, resolution, share and subtitle sets. Each set
 * has a ConstraintLayout, an ImageView and a TextView, with extra option TextViews for real-time
 * mode, resolution and subtitle, plus a RecyclerView and a tv_more TextView. Both inflate
 * overloads reach bind, which casts the root first, then looks up twenty children in a fixed order
 * and passes them all to the private constructor. The first child that cannot be found stops
 * binding with a NullPointerException carrying its resource name.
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

public final class LayoutShoppingLiveViewerBottomSheetLiveMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView ivRealTimeMode;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final ConstraintLayout layoutRealTimeMode;

  @NonNull
  public final ConstraintLayout layoutReport;

  @NonNull
  public final ConstraintLayout layoutResolution;

  @NonNull
  public final ConstraintLayout layoutShare;

  @NonNull
  public final ConstraintLayout layoutSubtitle;

  @NonNull
  public final RecyclerView rvSublist;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRealTimeMode;

  @NonNull
  public final TextView tvRealTimeOption;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvResolutionOption;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSubtitleOption;

  /**
   * Called only from bind, which has already resolved every argument. It stores the references as
   * given, without checking them.
   */
  private LayoutShoppingLiveViewerBottomSheetLiveMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull ImageView ivRealTimeMode,
      @NonNull ImageView ivReport, @NonNull ImageView ivResolution, @NonNull ImageView ivShare,
      @NonNull ImageView ivSubtitle, @NonNull ConstraintLayout layoutRealTimeMode,
      @NonNull ConstraintLayout layoutReport, @NonNull ConstraintLayout layoutResolution,
      @NonNull ConstraintLayout layoutShare, @NonNull ConstraintLayout layoutSubtitle,
      @NonNull RecyclerView rvSublist, @NonNull TextView tvMore, @NonNull TextView tvRealTimeMode,
      @NonNull TextView tvRealTimeOption, @NonNull TextView tvReport,
      @NonNull TextView tvResolution, @NonNull TextView tvResolutionOption,
      @NonNull TextView tvShare, @NonNull TextView tvSubtitle, @NonNull TextView tvSubtitleOption) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.ivRealTimeMode = ivRealTimeMode;
    this.ivReport = ivReport;
    this.ivResolution = ivResolution;
    this.ivShare = ivShare;
    this.ivSubtitle = ivSubtitle;
    this.layoutRealTimeMode = layoutRealTimeMode;
    this.layoutReport = layoutReport;
    this.layoutResolution = layoutResolution;
    this.layoutShare = layoutShare;
    this.layoutSubtitle = layoutSubtitle;
    this.rvSublist = rvSublist;
    this.tvMore = tvMore;
    this.tvRealTimeMode = tvRealTimeMode;
    this.tvRealTimeOption = tvRealTimeOption;
    this.tvReport = tvReport;
    this.tvResolution = tvResolution;
    this.tvResolutionOption = tvResolutionOption;
    this.tvShare = tvShare;
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitleOption = tvSubtitleOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerBottomSheetLiveMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent, so the root's XML layout attributes
    // are not converted into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerBottomSheetLiveMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns this layout's root and not the parent, and the
    // cast in bind relies on that.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_bottom_sheet_live_more, parent, false);
    // Requires a non-null parent when true, because calling addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerBottomSheetLiveMoreBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before any child is checked, so a root of another type fails with
      // ClassCastException instead of a missing-id error.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // The twenty lookups run in this order. If several views are missing, only the first in the
      // sequence is named, for example iv_real_time_mode ahead of tv_real_time_mode.
      id = R.id.iv_real_time_mode;
      ImageView ivRealTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (ivRealTimeMode == null) {
        break missingId;
      }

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

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.layout_real_time_mode;
      ConstraintLayout layoutRealTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutRealTimeMode == null) {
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

      id = R.id.layout_share;
      ConstraintLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_subtitle;
      ConstraintLayout layoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitle == null) {
        break missingId;
      }

      id = R.id.rv_sublist;
      // The found view is cast to the declared type on assignment, so a view of another class
      // under this id fails with ClassCastException rather than returning null.
      RecyclerView rvSublist = ViewBindings.findChildViewById(rootView, id);
      if (rvSublist == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_real_time_mode;
      TextView tvRealTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimeMode == null) {
        break missingId;
      }

      id = R.id.tv_real_time_option;
      TextView tvRealTimeOption = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimeOption == null) {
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

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all twenty children were
      // found.
      id = R.id.tv_subtitle_option;
      TextView tvSubtitleOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleOption == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutRoot, so both fields hold the same
      // view.
      return new LayoutShoppingLiveViewerBottomSheetLiveMoreBinding((ConstraintLayout) rootView,
          layoutRoot, ivRealTimeMode, ivReport, ivResolution, ivShare, ivSubtitle,
          layoutRealTimeMode, layoutReport, layoutResolution, layoutShare, layoutSubtitle,
          rvSublist, tvMore, tvRealTimeMode, tvRealTimeOption, tvReport, tvResolution,
          tvResolutionOption, tvShare, tvSubtitle, tvSubtitleOption);
    }
    // getResourceName gives the id's full name, for example a string ending in id/rv_sublist when
    // the list is absent, and that string becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
