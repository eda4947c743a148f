/*
 * Holds typed references to the eight required child views of the park info component layout.
 * Besides its own inflate overloads, it is bound by LayoutAroundWalkParkInfoDailyRewardDoneBinding
 * and LayoutAroundWalkParkPlaceInfoBinding, which pass it the included component view found in
 * their own layouts. bind looks up the children in a fixed order and throws at the first absent
 * one, so an instance only exists with all fields set. It casts the given root to
 * ConstraintLayout.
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

public final class LayoutAroundWalkParkInfoComponentBinding implements ViewBinding {
  /**
   * Returned by getRoot; when bound from an outer layout this is the included component view, not
   * the outer root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInformation;

  @NonNull
  public final ImageView ivDetailIcon0;

  @NonNull
  public final ImageView ivDetailIcon1;

  @NonNull
  public final TextView tvFromCurrentLocation;

  @NonNull
  public final TextView tvNearbyPlaceNum;

  @NonNull
  public final TextView tvPlaceName;

  @NonNull
  public final TextView tvPlaceType;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, after all eight views were found.
   */
  private LayoutAroundWalkParkInfoComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInformation, @NonNull ImageView ivDetailIcon0,
      @NonNull ImageView ivDetailIcon1, @NonNull TextView tvFromCurrentLocation,
      @NonNull TextView tvNearbyPlaceNum, @NonNull TextView tvPlaceName,
      @NonNull TextView tvPlaceType, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clInformation = clInformation;
    this.ivDetailIcon0 = ivDetailIcon0;
    this.ivDetailIcon1 = ivDetailIcon1;
    this.tvFromCurrentLocation = tvFromCurrentLocation;
    this.tvNearbyPlaceNum = tvNearbyPlaceNum;
    this.tvPlaceName = tvPlaceName;
    this.tvPlaceType = tvPlaceType;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkParkInfoComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkParkInfoComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching happens in addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_park_info_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkParkInfoComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found;
    // if tvPlaceName is missing, for instance, id is R.id.tvPlaceName and tvPlaceType and
    // viewDivider are not searched.
    missingId: {
      id = R.id.clInformation;
      ConstraintLayout clInformation = ViewBindings.findChildViewById(rootView, id);
      if (clInformation == null) {
        break missingId;
      }

      id = R.id.ivDetailIcon0;
      ImageView ivDetailIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailIcon0 == null) {
        break missingId;
      }

      id = R.id.ivDetailIcon1;
      ImageView ivDetailIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailIcon1 == null) {
        break missingId;
      }

      id = R.id.tvFromCurrentLocation;
      TextView tvFromCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvFromCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tvNearbyPlaceNum;
      TextView tvNearbyPlaceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyPlaceNum == null) {
        break missingId;
      }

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

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout,
      // including when an outer binding passes a different view type.
      return new LayoutAroundWalkParkInfoComponentBinding((ConstraintLayout) rootView,
          clInformation, ivDetailIcon0, ivDetailIcon1, tvFromCurrentLocation, tvNearbyPlaceNum,
          tvPlaceName, tvPlaceType, viewDivider);
    }
    // getResourceName yields the package:type/entry form, so the exception names the missing view,
    // for example ending in id/tvPlaceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
