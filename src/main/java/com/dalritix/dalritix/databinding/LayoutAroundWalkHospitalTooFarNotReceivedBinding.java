/*
 * Wraps a layout whose ConstraintLayout root holds an included block and one plain View, and it is
 * the only binding here with no TextView of its own. The included block becomes a
 * LayoutAroundWalkHospitalInfoComponentBinding, so its sixteen children are still required.
 * inflate feeds bind, which checks two IDs in order.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutAroundWalkHospitalTooFarNotReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers reach the included block's text and buttons through this nested binding.
   */
  @NonNull
  public final LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkHospitalTooFarNotReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent,
      @NonNull View vTouchBar) {
    this.rootView = rootView;
    this.layoutInfoComponent = layoutInfoComponent;
    this.vTouchBar = vTouchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkHospitalTooFarNotReceivedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkHospitalTooFarNotReceivedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_hospital_too_far_not_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkHospitalTooFarNotReceivedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.layoutInfoComponent;
      View layoutInfoComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoComponent == null) {
        break missingId;
      }
      // If the included block fails its own checks, that exception escapes from here and vTouchBar
      // is never looked up.
      LayoutAroundWalkHospitalInfoComponentBinding binding_layoutInfoComponent = LayoutAroundWalkHospitalInfoComponentBinding.bind(layoutInfoComponent);

      id = R.id.vTouchBar;
      View vTouchBar = ViewBindings.findChildViewById(rootView, id);
      if (vTouchBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new LayoutAroundWalkHospitalTooFarNotReceivedBinding((ConstraintLayout) rootView,
          binding_layoutInfoComponent, vTouchBar);
    }
    // With only two IDs checked, the message names either layoutInfoComponent or vTouchBar unless
    // the nested bind has already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
