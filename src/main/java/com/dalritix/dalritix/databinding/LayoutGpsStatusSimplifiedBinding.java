/*
 * Holds typed references to the views of the layout_gps_status_simplified layout: a
 * ConstraintLayout root, also exposed as clGpsBtn, and one image view. inflate builds the tree and
 * passes it to bind. bind casts the root and then requires ivGpsImg, throwing with its resource
 * name if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutGpsStatusSimplifiedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView. It is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout clGpsBtn;

  @NonNull
  public final ImageView ivGpsImg;

  private LayoutGpsStatusSimplifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGpsBtn, @NonNull ImageView ivGpsImg) {
    this.rootView = rootView;
    this.clGpsBtn = clGpsBtn;
    this.ivGpsImg = ivGpsImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGpsStatusSimplifiedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGpsStatusSimplifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this layout's root. When attachToParent is
    // true, parent must be non-null, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_gps_status_simplified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGpsStatusSimplifiedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    ConstraintLayout clGpsBtn = (ConstraintLayout) rootView;

    // The cast above runs before the block, so a root of the wrong type throws a
    // ClassCastException before any lookup.
    int id;
    missingId: {
      id = R.id.ivGpsImg;
      ImageView ivGpsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsImg == null) {
        break missingId;
      }

      return new LayoutGpsStatusSimplifiedBinding((ConstraintLayout) rootView, clGpsBtn, ivGpsImg);
    }
    // ivGpsImg is the only required child, so reaching this line always means id is R.id.ivGpsImg,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
