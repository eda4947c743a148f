/*
 * Wraps a layout whose root is a ConstraintLayout and exposes its one required FrameLayout child
 * as a final field. Both inflate methods build the view tree and pass it to bind, which finds the
 * child by ID and builds the binding, so every instance holds the same references for its whole
 * life.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutAroundWalkExpandBackgroundWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clActualBottomSheet;

  private LayoutAroundWalkExpandBackgroundWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clActualBottomSheet) {
    this.rootView = rootView;
    this.clActualBottomSheet = clActualBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutAroundWalkExpandBackgroundWrapperBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkExpandBackgroundWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the explicit addView below. If attachToParent is true but parent is
    // null, inflation succeeds and addView then throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_around_walk_expand_background_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkExpandBackgroundWrapperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.clActualBottomSheet;
      FrameLayout clActualBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (clActualBottomSheet == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after the
      // child was found.
      return new LayoutAroundWalkExpandBackgroundWrapperBinding((ConstraintLayout) rootView,
          clActualBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
