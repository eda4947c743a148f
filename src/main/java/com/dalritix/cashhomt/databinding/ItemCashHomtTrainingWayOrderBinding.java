/*
 * Binds the item_cash_homt_training_way_order layout, exposing its ConstraintLayout root and two
 * required text views, tvDescription and tvOrder. inflate creates the views and calls bind. bind
 * looks them up in that order and throws NullPointerException naming the first one absent. A
 * returned binding therefore always has both text fields set.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;

public final class ItemCashHomtTrainingWayOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOrder;

  private ItemCashHomtTrainingWayOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvOrder) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvOrder = tvOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashHomtTrainingWayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashHomtTrainingWayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and only added to parent afterwards. A null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_cash_homt_training_way_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashHomtTrainingWayOrderBinding bind(@NonNull View rootView) {
    // For a missing required view, id holds its resource id.
    int id;
    // If both text views are missing, the message names tvDescription, because its check runs
    // first and breaks.
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after both lookups succeed.
      return new ItemCashHomtTrainingWayOrderBinding((ConstraintLayout) rootView, tvDescription,
          tvOrder);
    }
    // Turns the stored id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
