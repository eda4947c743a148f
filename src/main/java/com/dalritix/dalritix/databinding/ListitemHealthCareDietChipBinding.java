/*
 * Wraps the diet chip list-item layout with typed references to its close icon and diet label,
 * both under a ConstraintLayout root. Either inflate overload inflates the layout and hands the
 * result to bind. A caller with an already inflated view can call bind directly. bind finds each
 * child by id and builds the instance only when every required child is present.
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

/**
 * Holds the root and the two child views of one inflated chip; the fields are final, so a binding
 * stays tied to the view tree it was built from.
 */
public final class ListitemHealthCareDietChipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDiet;

  private ListitemHealthCareDietChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvDiet) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDiet = tvDiet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHealthCareDietChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHealthCareDietChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to LayoutInflater makes it return the chip's own root instead of parent, while
    // parent still supplies layout params; attaching is then done by hand so bind gets the item
    // root.
    View root = inflater.inflate(R.layout.listitem_health_care_diet_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHealthCareDietChipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the first missing id; for
      // example, if ivClose is found but tvDiet is not, the message names tvDiet.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDiet;
      TextView tvDiet = ViewBindings.findChildViewById(rootView, id);
      if (tvDiet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ListitemHealthCareDietChipBinding((ConstraintLayout) rootView, ivClose, tvDiet);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
