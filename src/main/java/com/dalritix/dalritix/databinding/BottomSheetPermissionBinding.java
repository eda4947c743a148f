/*
 * Binds the permission-list bottom sheet without data binding. It inflates
 * bottom_sheet_permission, finds a RecyclerView, two TextViews, a dim ImageView and two divider
 * views by id, and keeps them beside the ConstraintLayout root. Both inflate overloads end in
 * bind, which tries the six ids in a fixed order and throws on the first one it cannot find. As a
 * result, every field of a returned binding is non-null.
 */
package com.dalritix.dalritix.databinding;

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

import com.dalritix.dalritix.R;

public final class BottomSheetPermissionBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, while the child views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivListBottomDim;

  @NonNull
  public final RecyclerView rvPermission;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vFooterDivider;

  @NonNull
  public final View vHeaderDivider;

  private BottomSheetPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivListBottomDim, @NonNull RecyclerView rvPermission,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull View vFooterDivider,
      @NonNull View vHeaderDivider) {
    this.rootView = rootView;
    this.ivListBottomDim = ivListBottomDim;
    this.rvPermission = rvPermission;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.vFooterDivider = vFooterDivider;
    this.vHeaderDivider = vHeaderDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the root to a
   * container itself.
   */
  @NonNull
  public static BottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that attaching happens only in the step below; parent must be
    // non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.bottom_sheet_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation are shared with callers who already have an inflated view.
    return bind(root);
  }

  @NonNull
  public static BottomSheetPermissionBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at a failure it names the view that was not found.
    int id;
    // Breaking out skips the constructor and lands on the throw. The order of the checks decides
    // which id is reported: if both dividers are absent, the message names v_footer_divider,
    // because that id is tried first.
    missingId: {
      id = R.id.iv_list_bottom_dim;
      ImageView ivListBottomDim = ViewBindings.findChildViewById(rootView, id);
      if (ivListBottomDim == null) {
        break missingId;
      }

      id = R.id.rv_permission;
      RecyclerView rvPermission = ViewBindings.findChildViewById(rootView, id);
      if (rvPermission == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_footer_divider;
      View vFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (vFooterDivider == null) {
        break missingId;
      }

      id = R.id.v_header_divider;
      View vHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderDivider == null) {
        break missingId;
      }

      // Runs only after all six views are found. The cast requires the root to be a
      // ConstraintLayout, and throws ClassCastException otherwise.
      return new BottomSheetPermissionBinding((ConstraintLayout) rootView, ivListBottomDim,
          rvPermission, tvMessage, tvTitle, vFooterDivider, vHeaderDivider);
    }
    // The numeric id is converted to its resource name, so the NullPointerException message
    // identifies the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
