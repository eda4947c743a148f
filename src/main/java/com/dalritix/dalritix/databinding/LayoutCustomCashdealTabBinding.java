/*
 * Wraps a layout whose ConstraintLayout root holds a Guideline, an ImageView and a TextView.
 * inflate creates the tree, and bind resolves the three children by id in field order. bind
 * returns a binding only when all three are present and otherwise throws with the resource name of
 * the first absent id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutCustomCashdealTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabName;

  private LayoutCustomCashdealTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glCenter, @NonNull ImageView ivTabIcon, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.glCenter = glCenter;
    this.ivTabIcon = ivTabIcon;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCashdealTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCashdealTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached from the parent. addView below attaches it only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_custom_cashdeal_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCashdealTabBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The Guideline is required as well, so a layout lacking glCenter fails here before the
      // other two children are checked.
      id = R.id.glCenter;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.ivTabIcon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tvTabName;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      // All three lookups succeeded, and the cast still requires a ConstraintLayout root.
      return new LayoutCustomCashdealTabBinding((ConstraintLayout) rootView, glCenter, ivTabIcon,
          tvTabName);
    }
    // For example, if only tvTabName is absent, the first two lookups pass and id is
    // R.id.tvTabName when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
