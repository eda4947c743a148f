/*
 * Binds the dialog_overlay_permission layout, rooted at a ConstraintLayout, to a holder exposing
 * its submit and title text views and a divider. Callers inflate through either overload or pass
 * an existing root to bind, which requires all three children to be present.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class DialogOverlayPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOverlaySubmit;

  @NonNull
  public final TextView tvQuitTitle;

  @NonNull
  public final View vDivider;

  private DialogOverlayPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOverlaySubmit, @NonNull TextView tvQuitTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvOverlaySubmit = tvOverlaySubmit;
    this.tvQuitTitle = tvQuitTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself. Attaching happens afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw, so the constructor runs only when
    // all three views were found.
    missingId: {
      id = R.id.tv_overlay_submit;
      TextView tvOverlaySubmit = rootView.findViewById(id);
      if (tvOverlaySubmit == null) {
        break missingId;
      }

      id = R.id.tv_quit_title;
      TextView tvQuitTitle = rootView.findViewById(id);
      if (tvQuitTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new DialogOverlayPermissionBinding((ConstraintLayout) rootView, tvOverlaySubmit,
          tvQuitTitle, vDivider);
    }
    // getResourceName turns the failing numeric id back into its package-qualified resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
