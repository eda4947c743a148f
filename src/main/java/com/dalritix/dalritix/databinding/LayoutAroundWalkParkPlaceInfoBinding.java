/*
 * Holds typed references to the park place info layout: a nested
 * LayoutAroundWalkParkInfoComponentBinding for the included component, plus a title and a touch
 * bar. bind finds and binds the component first, then the two other views, throwing at the first
 * absent view. The component's own bind can also throw for a view missing inside it, and the root
 * must be a ConstraintLayout.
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

public final class LayoutAroundWalkParkPlaceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Gives access to the component's views through that binding's fields rather than through this
   * class.
   */
  @NonNull
  public final LayoutAroundWalkParkInfoComponentBinding layoutInfoComponent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkParkPlaceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAroundWalkParkInfoComponentBinding layoutInfoComponent,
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
  public static LayoutAroundWalkParkPlaceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkParkPlaceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_park_place_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkParkPlaceInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layoutInfoComponent;
      View layoutInfoComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoComponent == null) {
        break missingId;
      }
      // Done before the tvTitle and vTouchBar lookups, so errors inside the component are reported
      // first, and that bind casts the component view to ConstraintLayout.
      LayoutAroundWalkParkInfoComponentBinding binding_layoutInfoComponent = LayoutAroundWalkParkInfoComponentBinding.bind(layoutInfoComponent);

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

      return new LayoutAroundWalkParkPlaceInfoBinding((ConstraintLayout) rootView,
          binding_layoutInfoComponent, tvTitle, vTouchBar);
    }
    // Named from id, which still holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
