/*
 * Wraps a layout whose ConstraintLayout root holds one ImageView and two TextViews. inflate
 * creates the tree, optionally attaches it, and hands it to bind. bind resolves the three children
 * in field order and either builds the binding or throws with the first absent id.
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

public final class LayoutDietInputDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFoodDelete;

  @NonNull
  public final TextView tvFoodDetail;

  @NonNull
  public final TextView tvFoodName;

  private LayoutDietInputDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFoodDelete, @NonNull TextView tvFoodDetail,
      @NonNull TextView tvFoodName) {
    this.rootView = rootView;
    this.ivFoodDelete = ivFoodDelete;
    this.tvFoodDetail = tvFoodDetail;
    this.tvFoodName = tvFoodName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDietInputDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the view comes back detached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDietInputDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_diet_input_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDietInputDetailBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // This is checked first, so a layout missing both ivFoodDelete and tvFoodName reports
      // ivFoodDelete.
      id = R.id.ivFoodDelete;
      ImageView ivFoodDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodDelete == null) {
        break missingId;
      }

      id = R.id.tvFoodDetail;
      TextView tvFoodDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodDetail == null) {
        break missingId;
      }

      id = R.id.tvFoodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout matches getRoot, and a root of any other type throws
      // a ClassCastException.
      return new LayoutDietInputDetailBinding((ConstraintLayout) rootView, ivFoodDelete,
          tvFoodDetail, tvFoodName);
    }
    // id is whichever of the three lookups returned null, and its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
