/*
 * Wraps a layout whose ConstraintLayout root holds an included block, two TextViews and a plain
 * View, and exposes each as a final field. The included block is bound as a
 * LayoutAroundWalkHospitalInfoComponentBinding, so its children are required as well. bind checks
 * four IDs in a fixed order and builds the instance only when all of them resolve, and both
 * inflate methods end in bind.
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

public final class LayoutAroundWalkHospitalRewardAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent;

  /**
   * A plain TextView field. Any click handling for it must be set by callers, because nothing here
   * attaches a listener.
   */
  @NonNull
  public final TextView tvReceiveRewardButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkHospitalRewardAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent,
      @NonNull TextView tvReceiveRewardButton, @NonNull TextView tvTitle, @NonNull View vTouchBar) {
    this.rootView = rootView;
    this.layoutInfoComponent = layoutInfoComponent;
    this.tvReceiveRewardButton = tvReceiveRewardButton;
    this.tvTitle = tvTitle;
    this.vTouchBar = vTouchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkHospitalRewardAvailableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkHospitalRewardAvailableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and the view is attached below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_hospital_reward_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkHospitalRewardAvailableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.layoutInfoComponent;
      View layoutInfoComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoComponent == null) {
        break missingId;
      }
      // The nested bind runs before tvReceiveRewardButton is checked, so a fault in the included
      // block is reported ahead of any missing view in this layout.
      LayoutAroundWalkHospitalInfoComponentBinding binding_layoutInfoComponent = LayoutAroundWalkHospitalInfoComponentBinding.bind(layoutInfoComponent);

      // If both tvReceiveRewardButton and tvTitle are absent, only tvReceiveRewardButton is
      // reported, because it is checked first.
      id = R.id.tvReceiveRewardButton;
      TextView tvReceiveRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveRewardButton == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutAroundWalkHospitalRewardAvailableBinding((ConstraintLayout) rootView,
          binding_layoutInfoComponent, tvReceiveRewardButton, tvTitle, vTouchBar);
    }
    // id names the failed lookup. A missing tvTitle gives a message ending in package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
