/*
 * Holds typed references to the six required child views of the no-nearby-place layout, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, which finds each child
 * in a fixed order and throws at the first one absent. An instance therefore exists only when
 * every field is set, and bind casts the root to ConstraintLayout.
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

public final class LayoutAroundWalkNoNearbyPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInformation;

  @NonNull
  public final ImageView ivDetailIcon0;

  @NonNull
  public final ImageView ivDetailIcon1;

  @NonNull
  public final TextView tvNearbyPlaceNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTouchBar;

  /**
   * Private so that every instance comes from bind, after each argument has been found.
   */
  private LayoutAroundWalkNoNearbyPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInformation, @NonNull ImageView ivDetailIcon0,
      @NonNull ImageView ivDetailIcon1, @NonNull TextView tvNearbyPlaceNum,
      @NonNull TextView tvTitle, @NonNull View vTouchBar) {
    this.rootView = rootView;
    this.clInformation = clInformation;
    this.ivDetailIcon0 = ivDetailIcon0;
    this.ivDetailIcon1 = ivDetailIcon1;
    this.tvNearbyPlaceNum = tvNearbyPlaceNum;
    this.tvTitle = tvTitle;
    this.vTouchBar = vTouchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkNoNearbyPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkNoNearbyPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets the inflater build layout params for it; attaching is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_no_nearby_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkNoNearbyPlaceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The id is assigned before each lookup, so after a break it names the view that was missing;
    // for example, with no tvTitle, id stays R.id.tvTitle and vTouchBar is never searched.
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

      id = R.id.tvNearbyPlaceNum;
      TextView tvNearbyPlaceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyPlaceNum == null) {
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

      return new LayoutAroundWalkNoNearbyPlaceBinding((ConstraintLayout) rootView, clInformation,
          ivDetailIcon0, ivDetailIcon1, tvNearbyPlaceNum, tvTitle, vTouchBar);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like id/tvTitle rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
