/*
 * Holds direct references to the views of an empty-state food row from the listitem_food_empty
 * layout: a nested ConstraintLayout, two icons and two text views, under a ConstraintLayout root.
 * inflate builds the view tree and passes it to bind. bind looks up the five children one by one
 * and either returns a binding with all of them or throws naming the first one missing. Callers
 * use the public fields to change these views directly.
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

public final class ListitemFoodEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDirectRegistration;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivPlusIcon;

  @NonNull
  public final TextView tvDirectRegistration;

  @NonNull
  public final TextView tvEmptyDescription;

  private ListitemFoodEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDirectRegistration, @NonNull ImageView ivEmptyIcon,
      @NonNull ImageView ivPlusIcon, @NonNull TextView tvDirectRegistration,
      @NonNull TextView tvEmptyDescription) {
    this.rootView = rootView;
    this.clDirectRegistration = clDirectRegistration;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivPlusIcon = ivPlusIcon;
    this.tvDirectRegistration = tvDirectRegistration;
    this.tvEmptyDescription = tvEmptyDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFoodEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFoodEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout parameters, and adds the row
    // afterwards only when attachToParent is true. In that case parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.listitem_food_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFoodEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in a fixed order and id is set before each search. For example, if
    // clDirectRegistration and ivEmptyIcon are found but ivPlusIcon is absent, the error names
    // ivPlusIcon even if later views are also missing.
    missingId: {
      id = R.id.clDirectRegistration;
      // clDirectRegistration is a child container found by id, separate from the root layout.
      ConstraintLayout clDirectRegistration = ViewBindings.findChildViewById(rootView, id);
      if (clDirectRegistration == null) {
        break missingId;
      }

      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ivPlusIcon;
      ImageView ivPlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusIcon == null) {
        break missingId;
      }

      id = R.id.tvDirectRegistration;
      TextView tvDirectRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectRegistration == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ListitemFoodEmptyBinding((ConstraintLayout) rootView, clDirectRegistration,
          ivEmptyIcon, ivPlusIcon, tvDirectRegistration, tvEmptyDescription);
    }
    // The id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
