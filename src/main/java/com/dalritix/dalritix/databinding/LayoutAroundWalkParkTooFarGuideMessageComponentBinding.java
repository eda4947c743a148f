/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with three
 * TextViews and two plain Views. Both inflate overloads inflate the layout resource and hand its
 * root to bind. bind looks up each child by ID in a fixed order and either builds the immutable
 * binding or throws if any required child is absent. Callers read the public final fields and use
 * getRoot to place the tree.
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

public final class LayoutAroundWalkParkTooFarGuideMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPlaceName;

  @NonNull
  public final TextView tvPlaceType;

  @NonNull
  public final TextView tvTooFar;

  @NonNull
  public final View vDetailContainer;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private LayoutAroundWalkParkTooFarGuideMessageComponentBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView tvPlaceName,
      @NonNull TextView tvPlaceType, @NonNull TextView tvTooFar,
      @NonNull View vDetailContainer, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvPlaceName = tvPlaceName;
    this.tvPlaceType = tvPlaceType;
    this.tvTooFar = tvTooFar;
    this.vDetailContainer = vDetailContainer;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkParkTooFarGuideMessageComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkParkTooFarGuideMessageComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout's own root, which bind
    // needs to cast; attaching is then done by hand. If attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_around_walk_park_too_far_guide_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkParkTooFarGuideMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the first missing view's ID. For example, if tvTooFar is absent, id is R.id.tvTooFar
    // and the lookups after it never run.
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

      id = R.id.tvTooFar;
      TextView tvTooFar = ViewBindings.findChildViewById(rootView, id);
      if (tvTooFar == null) {
        break missingId;
      }

      id = R.id.vDetailContainer;
      View vDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (vDetailContainer == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new LayoutAroundWalkParkTooFarGuideMessageComponentBinding((ConstraintLayout) rootView,
          tvPlaceName, tvPlaceType, tvTooFar, vDetailContainer, viewDivider);
    }
    // Turns the numeric ID into its resource name so the exception message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
