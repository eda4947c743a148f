/*
 * Wraps a layout whose ConstraintLayout root holds an included block, one TextView and one plain
 * View, and exposes each as a final field. The included block is turned into a
 * LayoutAroundWalkHospitalInfoComponentBinding, so its sixteen children are checked too. inflate
 * builds the views and hands them to bind, which checks three IDs in order.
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
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutAroundWalkHospitalInfoNotReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Gives access to the included block's views through a nested binding rather than a single View.
   */
  @NonNull
  public final LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkHospitalInfoNotReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent,
      @NonNull TextView tvTitle, @NonNull View vTouchBar) {
    this.rootView = rootView;
    this.layoutInfoComponent = layoutInfoComponent;
    this.tvTitle = tvTitle;
    this.vTouchBar = vTouchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkHospitalInfoNotReceivedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkHospitalInfoNotReceivedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the view is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_hospital_info_not_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkHospitalInfoNotReceivedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.layoutInfoComponent;
      View layoutInfoComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoComponent == null) {
        break missingId;
      }
      // If the included block is missing one of its own children, the nested bind throws first,
      // and tvTitle and vTouchBar are then never checked.
      LayoutAroundWalkHospitalInfoComponentBinding binding_layoutInfoComponent = LayoutAroundWalkHospitalInfoComponentBinding.bind(layoutInfoComponent);

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTouchBar;
      View vTouchBar = ViewBindings.findChildViewById(rootView, id);
      if (vTouchBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new LayoutAroundWalkHospitalInfoNotReceivedBinding((ConstraintLayout) rootView,
          binding_layoutInfoComponent, tvTitle, vTouchBar);
    }
    // id still holds the ID whose lookup returned null. A missing vTouchBar yields a message
    // ending in package:id/vTouchBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
