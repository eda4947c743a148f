/*
 * Wraps the diet input list-item layout: a food text field, a delete icon and a nested detail
 * section, under a ConstraintLayout root. The inflate overloads inflate the layout and pass its
 * root to bind. bind finds each required child by id, binds the detail subtree through its own
 * binding type, and builds the instance only if all three lookups succeed. A missing child ends
 * bind with a NullPointerException that names the missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemHealthCareDietInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a nested binding rather than a plain View, so callers reach the detail section's
   * children through clFoodDetail's own fields.
   */
  @NonNull
  public final LayoutDietInputDetailBinding clFoodDetail;

  @NonNull
  public final EditText etFoodInput;

  @NonNull
  public final ImageView ivInputDelete;

  private ListitemHealthCareDietInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDietInputDetailBinding clFoodDetail, @NonNull EditText etFoodInput,
      @NonNull ImageView ivInputDelete) {
    this.rootView = rootView;
    this.clFoodDetail = clFoodDetail;
    this.etFoodInput = etFoodInput;
    this.ivInputDelete = ivInputDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHealthCareDietInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHealthCareDietInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item's own root rather than parent; parent still
    // supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.listitem_health_care_diet_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHealthCareDietInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id, so on a break id names the first child not found; e.g.
      // with clFoodDetail present but etFoodInput absent, the message names etFoodInput.
      id = R.id.clFoodDetail;
      View clFoodDetail = ViewBindings.findChildViewById(rootView, id);
      if (clFoodDetail == null) {
        break missingId;
      }
      // The detail subtree is bound as soon as its container is found, before the field and icon
      // lookups run.
      LayoutDietInputDetailBinding binding_clFoodDetail = LayoutDietInputDetailBinding.bind(clFoodDetail);

      id = R.id.etFoodInput;
      EditText etFoodInput = ViewBindings.findChildViewById(rootView, id);
      if (etFoodInput == null) {
        break missingId;
      }

      id = R.id.ivInputDelete;
      ImageView ivInputDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivInputDelete == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException only after every lookup has succeeded.
      return new ListitemHealthCareDietInputBinding((ConstraintLayout) rootView, binding_clFoodDetail,
          etFoodInput, ivInputDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
