/*
 * Holds typed references to the park-place-too-far layout: a nested
 * LayoutAroundWalkParkTooFarGuideMessageComponentBinding for the included guide component, a
 * received-message text view and a touch bar. bind finds the component view and binds it before
 * looking up the other two views, throwing with the resource name of the first view it cannot
 * find. Every field is therefore set in any returned instance, and the root is cast to
 * ConstraintLayout.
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

public final class LayoutAroundWalkParkPlaceTooFarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the view found under R.id.layoutTooFarGuideComponent.
   */
  @NonNull
  public final LayoutAroundWalkParkTooFarGuideMessageComponentBinding layoutTooFarGuideComponent;

  @NonNull
  public final TextView tvReceivedMessage;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkParkPlaceTooFarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAroundWalkParkTooFarGuideMessageComponentBinding layoutTooFarGuideComponent,
      @NonNull TextView tvReceivedMessage, @NonNull View vTouchBar) {
    this.rootView = rootView;
    this.layoutTooFarGuideComponent = layoutTooFarGuideComponent;
    this.tvReceivedMessage = tvReceivedMessage;
    this.vTouchBar = vTouchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkParkPlaceTooFarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkParkPlaceTooFarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching waits for addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_park_place_too_far, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkParkPlaceTooFarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layoutTooFarGuideComponent;
      View layoutTooFarGuideComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTooFarGuideComponent == null) {
        break missingId;
      }
      // The component is bound before tvReceivedMessage and vTouchBar are searched, so whatever
      // that bind does with the component view happens even when one of those later lookups fails.
      LayoutAroundWalkParkTooFarGuideMessageComponentBinding binding_layoutTooFarGuideComponent = LayoutAroundWalkParkTooFarGuideMessageComponentBinding.bind(layoutTooFarGuideComponent);

      id = R.id.tvReceivedMessage;
      TextView tvReceivedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedMessage == null) {
        break missingId;
      }

      id = R.id.vTouchBar;
      View vTouchBar = ViewBindings.findChildViewById(rootView, id);
      if (vTouchBar == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a ConstraintLayout.
      return new LayoutAroundWalkParkPlaceTooFarBinding((ConstraintLayout) rootView,
          binding_layoutTooFarGuideComponent, tvReceivedMessage, vTouchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
