/*
 * Binds the overlay-permission sheet without data binding. It inflates
 * bottom_sheet_overlay_permission, looks up five child views by id and keeps them in final fields
 * alongside the ConstraintLayout root. Both inflate overloads end in bind, which checks the ids in
 * a fixed order and stops at the first one not found, throwing an exception that names that id. A
 * binding object therefore exists only when every view was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class BottomSheetOverlayPermissionBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, unlike the view fields, which are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LottieAnimationView lavSwitch;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private BottomSheetOverlayPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LottieAnimationView lavSwitch, @NonNull TextView tvName,
      @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.lavSwitch = lavSwitch;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so layout params from the XML root are not
   * applied until the view is added elsewhere.
   */
  @NonNull
  public static BottomSheetOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only for layout params. Attaching is done
    // separately below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOverlayPermissionBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failure path can still read the id that was last
    // attempted.
    int id;
    // Any break jumps past the return to the throw. For example, if iv_icon and lav_switch are
    // found but tv_name is not, id still holds R.id.tv_name when the message is built.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lav_switch;
      LottieAnimationView lavSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lavSwitch == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the root to be a
      // ConstraintLayout, and throws ClassCastException otherwise.
      return new BottomSheetOverlayPermissionBinding((ConstraintLayout) rootView, ivIcon, lavSwitch,
          tvName, tvTitle, vDivider);
    }
    // Turns the numeric id into its resource name, so the exception message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
