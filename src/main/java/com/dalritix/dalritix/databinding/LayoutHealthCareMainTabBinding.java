/*
 * Holds typed references to the views of the layout_health_care_main_tab layout: a
 * ConstraintLayout root, also exposed as clHomeTap, an image view and a text view. inflate builds
 * the tree and passes it to bind. bind casts the root, finds ivTab and then tvTab, and throws for
 * the first one that is absent, so a returned instance has all fields set.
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

public final class LayoutHealthCareMainTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, not to a child, so it covers the whole inflated layout.
   */
  @NonNull
  public final ConstraintLayout clHomeTap;

  @NonNull
  public final ImageView ivTab;

  @NonNull
  public final TextView tvTab;

  private LayoutHealthCareMainTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHomeTap, @NonNull ImageView ivTab, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.clHomeTap = clHomeTap;
    this.ivTab = ivTab;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHealthCareMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHealthCareMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives this layout's root. The manual addView runs only
    // when attachToParent is true, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_health_care_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHealthCareMainTabBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The cast throws a ClassCastException for a root that is not a ConstraintLayout, before
      // either child is looked up.
      ConstraintLayout clHomeTap = (ConstraintLayout) rootView;

      id = R.id.ivTab;
      ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      id = R.id.tvTab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new LayoutHealthCareMainTabBinding((ConstraintLayout) rootView, clHomeTap, ivTab,
          tvTab);
    }
    // For example, a layout with tvTab but no ivTab leaves the block at the first check, so id is
    // R.id.ivTab and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
