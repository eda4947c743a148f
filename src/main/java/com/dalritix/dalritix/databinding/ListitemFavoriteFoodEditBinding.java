/*
 * Holds direct references to the delete icon, description and name views of one editable food row
 * from the listitem_favorite_food_edit layout, whose root is a ConstraintLayout. inflate builds
 * the view tree and passes it to bind. bind checks the three children in a fixed order and throws
 * for the first one missing.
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

public final class ListitemFavoriteFoodEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFoodDelete;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  private ListitemFavoriteFoodEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFoodDelete, @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFoodDelete = ivFoodDelete;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFavoriteFoodEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFavoriteFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout parameters, then adds the row only
    // when asked. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.listitem_favorite_food_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFavoriteFoodEditBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so on a break it names the first missing child. For
    // example, if ivFoodDelete and tvDescription are found but tvName is absent, the error names
    // tvName.
    missingId: {
      id = R.id.ivFoodDelete;
      ImageView ivFoodDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodDelete == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ListitemFavoriteFoodEditBinding((ConstraintLayout) rootView, ivFoodDelete,
          tvDescription, tvName);
    }
    // The id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
