/*
 * View-binding holder for the listitem_tooltip_edit_service layout, exposing a pin image, a
 * tooltip logo image and a service-name text. inflate creates the view tree unattached, optionally
 * adds it to the parent, and passes it to bind. bind checks the three child ids in order and
 * throws NullPointerException naming the first one absent.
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

public final class ListitemTooltipEditServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final ImageView ivTooltipLogo;

  @NonNull
  public final TextView tvServiceName;

  private ListitemTooltipEditServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPin, @NonNull ImageView ivTooltipLogo,
      @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.ivPin = ivPin;
    this.ivTooltipLogo = ivTooltipLogo;
    this.tvServiceName = tvServiceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTooltipEditServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params are applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTooltipEditServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own root. Attaching during inflation would
    // return parent instead.
    View root = inflater.inflate(R.layout.listitem_tooltip_edit_service, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTooltipEditServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it identifies the missing view.
      // For example, a layout lacking only tvServiceName leaves id at R.id.tvServiceName.
      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.ivTooltipLogo;
      ImageView ivTooltipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltipLogo == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a non-ConstraintLayout root gives
      // ClassCastException instead of the missing-view error.
      return new ListitemTooltipEditServiceBinding((ConstraintLayout) rootView, ivPin, ivTooltipLogo,
          tvServiceName);
    }
    // The numeric id is converted to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
