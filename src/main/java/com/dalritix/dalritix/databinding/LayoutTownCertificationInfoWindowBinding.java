/*
 * Wraps the view tree of the town certification info window layout and exposes its
 * ConstraintLayout root and two TextViews as final fields. Both inflate overloads create the tree
 * from layout_town_certification_info_window and pass its root to bind. bind looks up each child
 * by id and builds the holder through the private constructor only when both are found, so no
 * field is ever null. bind can also be called directly on a view that is already inflated.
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

public final class LayoutTownCertificationInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCurrentAddress;

  @NonNull
  public final TextView tvCurrentLocationTitle;

  private LayoutTownCertificationInfoWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCurrentAddress, @NonNull TextView tvCurrentLocationTitle) {
    this.rootView = rootView;
    this.tvCurrentAddress = tvCurrentAddress;
    this.tvCurrentLocationTitle = tvCurrentLocationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTownCertificationInfoWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTownCertificationInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can compute the root's layout parameters.
    // Attaching happens through the explicit addView below, so passing true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_town_certification_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTownCertificationInfoWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and reuse id. If tv_current_address is present but
    // tv_current_location_title is absent, id ends at R.id.tv_current_location_title and the
    // exception names that view.
    missingId: {
      id = R.id.tv_current_address;
      TextView tvCurrentAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAddress == null) {
        break missingId;
      }

      id = R.id.tv_current_location_title;
      TextView tvCurrentLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocationTitle == null) {
        break missingId;
      }

      // The root is taken as given rather than looked up. It must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new LayoutTownCertificationInfoWindowBinding((ConstraintLayout) rootView,
          tvCurrentAddress, tvCurrentLocationTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
