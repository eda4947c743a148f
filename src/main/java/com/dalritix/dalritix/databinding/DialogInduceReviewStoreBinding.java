/*
 * Wraps the dialog_induce_review_store layout, a ConstraintLayout root holding the tvNo and tvYes
 * text views. inflate always routes through bind, and bind constructs the binding only after both
 * children are found, throwing for the first absent one.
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

public final class DialogInduceReviewStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  private DialogInduceReviewStoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNo, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInduceReviewStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInduceReviewStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for the root's layout params. attachToParent true
    // calls addView on it, so a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_induce_review_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInduceReviewStoreBinding bind(@NonNull View rootView) {
    // Kept in step with each lookup so the failure path knows which id was not found.
    int id;
    missingId: {
      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }
      id = R.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // Runs only when both views exist; the root is cast to ConstraintLayout and fails with
      // ClassCastException if it is some other view type.
      return new DialogInduceReviewStoreBinding((ConstraintLayout) rootView, tvNo, tvYes);
    }
    // When tvNo is absent, tvYes is never searched for, and the message names tvNo's resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
