/*
 * Holds typed references to the six required child views of the park reward-available layout,
 * among them tvReceiveRewardButton, which is a plain TextView. Both inflate overloads inflate the
 * layout and end in bind, which searches the children in a fixed order and throws with the name of
 * the first one absent. No included component is bound here, so every lookup runs against the
 * given root directly.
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

public final class LayoutAroundWalkParkRewardAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPlaceName;

  @NonNull
  public final TextView tvPlaceType;

  /**
   * Only a TextView reference; this class attaches no listener to it.
   */
  @NonNull
  public final TextView tvReceiveRewardButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkParkRewardAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPlaceName, @NonNull TextView tvPlaceType,
      @NonNull TextView tvReceiveRewardButton, @NonNull TextView tvTitle, @NonNull View vDivider,
      @NonNull View vTouchBar) {
    this.rootView = rootView;
    this.tvPlaceName = tvPlaceName;
    this.tvPlaceType = tvPlaceType;
    this.tvReceiveRewardButton = tvReceiveRewardButton;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.vTouchBar = vTouchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkParkRewardAvailableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkParkRewardAvailableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while the root is attached
    // only through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_park_reward_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkParkRewardAvailableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup so that after a break it still names the missing view; if
    // vDivider were absent, id would be R.id.vDivider and vTouchBar would not be searched.
    missingId: {
      id = R.id.tvPlaceName;
      TextView tvPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceName == null) {
        break missingId;
      }

      id = R.id.tvPlaceType;
      TextView tvPlaceType = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceType == null) {
        break missingId;
      }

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

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vTouchBar;
      View vTouchBar = ViewBindings.findChildViewById(rootView, id);
      if (vTouchBar == null) {
        break missingId;
      }

      return new LayoutAroundWalkParkRewardAvailableBinding((ConstraintLayout) rootView,
          tvPlaceName, tvPlaceType, tvReceiveRewardButton, tvTitle, vDivider, vTouchBar);
    }
    // getResourceName gives the package:type/entry name, so the message ends in text such as
    // id/vDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
