/*
 * Holds a typed reference to the single text view of the layout_health_care_food_tabitem layout
 * under its ConstraintLayout root. inflate builds the tree and passes it to bind. bind requires
 * tvTabName and throws a NullPointerException naming it if it is absent, so the field is never
 * null.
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

public final class LayoutHealthCareFoodTabitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child view this binding exposes, so any other views in the layout are reachable only
   * through getRoot().
   */
  @NonNull
  public final TextView tvTabName;

  private LayoutHealthCareFoodTabitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHealthCareFoodTabitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHealthCareFoodTabitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because the inflater never attaches here. The
    // addView below runs only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_health_care_food_tabitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHealthCareFoodTabitemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvTabName;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      // The root is cast only after tvTabName is found, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new LayoutHealthCareFoodTabitemBinding((ConstraintLayout) rootView, tvTabName);
    }
    // With a single required child, this is reached only when tvTabName is missing, so the message
    // always ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
