/*
 * Wraps a layout with a ConstraintLayout root, an included block, a TextView and a plain View,
 * with the same fields and the same lookup order as
 * LayoutAroundWalkHospitalInfoNotReceivedBinding. The included block is bound through
 * LayoutAroundWalkHospitalInfoComponentBinding.bind, so a fault inside it surfaces from this bind
 * as well. inflate passes the inflated root to bind, which checks three IDs.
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

public final class LayoutAroundWalkHospitalReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkHospitalReceivedBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutAroundWalkHospitalReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkHospitalReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and the view is attached below only when
    // asked.
    View root = inflater.inflate(R.layout.layout_around_walk_hospital_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkHospitalReceivedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.layoutInfoComponent;
      View layoutInfoComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoComponent == null) {
        break missingId;
      }
      // The nested bind checks its own sixteen children before tvTitle is looked up, so an error
      // about a missing tvDistance can come from here.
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

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutAroundWalkHospitalReceivedBinding((ConstraintLayout) rootView,
          binding_layoutInfoComponent, tvTitle, vTouchBar);
    }
    // For a missing tvTitle, id is still R.id.tvTitle here, so the message ends in
    // package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
