/*
 * Binds the layout_live_broadcast_floating layout, a ConstraintLayout root with a single image
 * view. The single-argument inflate forwards with no parent to the three-argument one, which
 * inflates the layout and passes its root to bind. bind either finds the image by id and builds
 * the binding, or throws with that id's resource name.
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

public final class LayoutLiveBroadcastFloatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFloatingLiveBroadcastImage;

  private LayoutLiveBroadcastFloatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFloatingLiveBroadcastImage) {
    this.rootView = rootView;
    this.ivFloatingLiveBroadcastImage = ivFloatingLiveBroadcastImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveBroadcastFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveBroadcastFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters during inflation. Attachment happens through
    // addView, and only when requested, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_broadcast_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveBroadcastFloatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With a single child, a missing-view exception can only ever name this id.
      id = R.id.iv_floating_live_broadcast_image;
      ImageView ivFloatingLiveBroadcastImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingLiveBroadcastImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutLiveBroadcastFloatingBinding((ConstraintLayout) rootView,
          ivFloatingLiveBroadcastImage);
    }
    // Reached only after the lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
