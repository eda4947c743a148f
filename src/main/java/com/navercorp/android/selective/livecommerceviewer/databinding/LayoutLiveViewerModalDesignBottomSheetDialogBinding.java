/*
 * Binds a bottom sheet dialog layout whose CoordinatorLayout root contains a FrameLayout sheet and
 * a separate touch-outside view. bind casts the root, looks up these two children by id and builds
 * the binding. inflate is a thin wrapper that inflates the layout first.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutLiveViewerModalDesignBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, exposed publicly because rootView is private and reachable only
   * through getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final View touchOutside;

  private LayoutLiveViewerModalDesignBottomSheetDialogBinding(
      @NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout bottomSheet, @NonNull View touchOutside) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomSheet = bottomSheet;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerModalDesignBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerModalDesignBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null,
    // since addView is called on it below.
    View root = inflater.inflate(R.layout.layout_live_viewer_modal_design_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerModalDesignBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The root view is itself the coordinator layout; id names the first missing view on error.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
    int id;
    // Because the cast happens before this block, a root of the wrong type throws
    // ClassCastException before any id is checked.
    missingId: {
      id = R.id.design_bottom_sheet;
      // Only two children are required; if design_bottom_sheet is missing, touch_outside is never
      // looked up.
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      // Passes the same root object twice, once as the private root and once as the public
      // coordinatorLayout field.
      return new LayoutLiveViewerModalDesignBottomSheetDialogBinding((CoordinatorLayout) rootView,
          coordinatorLayout, bottomSheet, touchOutside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
