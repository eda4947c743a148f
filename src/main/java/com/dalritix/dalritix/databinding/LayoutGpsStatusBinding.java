/*
 * Holds typed references to the views of the layout_gps_status layout: a ConstraintLayout root,
 * also exposed as clGpsBtn, an image view and a text view. inflate builds the tree and passes it
 * to bind. bind casts the root and looks up both children, throwing for the first one that is
 * missing, so the fields are never null.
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

import com.dalritix.dalritix.R;

public final class LayoutGpsStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so anything set on clGpsBtn, such as a click listener,
   * applies to the whole layout.
   */
  @NonNull
  public final ConstraintLayout clGpsBtn;

  @NonNull
  public final ImageView ivGpsImg;

  @NonNull
  public final TextView tvGps;

  private LayoutGpsStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGpsBtn, @NonNull ImageView ivGpsImg, @NonNull TextView tvGps) {
    this.rootView = rootView;
    this.clGpsBtn = clGpsBtn;
    this.ivGpsImg = ivGpsImg;
    this.tvGps = tvGps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGpsStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGpsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind receives it directly. It is added to parent
    // afterwards only if attachToParent is true, and a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.layout_gps_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGpsStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root is taken by a cast because it is clGpsBtn itself. A root of another type throws a
      // ClassCastException before ivGpsImg is looked up.
      ConstraintLayout clGpsBtn = (ConstraintLayout) rootView;

      id = R.id.ivGpsImg;
      ImageView ivGpsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsImg == null) {
        break missingId;
      }

      id = R.id.tvGps;
      TextView tvGps = ViewBindings.findChildViewById(rootView, id);
      if (tvGps == null) {
        break missingId;
      }

      return new LayoutGpsStatusBinding((ConstraintLayout) rootView, clGpsBtn, ivGpsImg, tvGps);
    }
    // If ivGpsImg is missing, tvGps is never checked, and the exception names ivGpsImg even when
    // both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
