/*
 * Binds the item_advantage_error layout, exposing a divider, an error icon and an error text under
 * a ConstraintLayout root. inflate creates the tree and calls bind. bind resolves the three IDs in
 * order and throws a NullPointerException naming the first missing one.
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
import com.google.android.material.divider.MaterialDivider;

public final class ItemAdvantageErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider dividerCategory;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvError;

  private ItemAdvantageErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider dividerCategory, @NonNull ImageView ivError,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.dividerCategory = dividerCategory;
    this.ivError = ivError;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvantageErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvantageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; the inflation itself never
    // attaches.
    View root = inflater.inflate(R.layout.item_advantage_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvantageErrorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup exits this block early; id still holds the ID that failed, for the message
    // below.
    missingId: {
      id = R.id.dividerCategory;
      MaterialDivider dividerCategory = ViewBindings.findChildViewById(rootView, id);
      if (dividerCategory == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout, otherwise the cast throws.
      return new ItemAdvantageErrorBinding((ConstraintLayout) rootView, dividerCategory, ivError,
          tvError);
    }
    // getResourceName converts the int ID to its resource name, e.g. ":id/ivError" at the end, so
    // the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
