/*
 * Binds the item_cash_homt_training_way_header layout, whose ConstraintLayout root holds one
 * required text view, tvTrainingOrder. inflate builds the hierarchy and hands its root to bind.
 * bind either returns a binding with a non-null tvTrainingOrder or throws with that id's name.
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

public final class ItemCashHomtTrainingWayHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTrainingOrder;

  private ItemCashHomtTrainingWayHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTrainingOrder) {
    this.rootView = rootView;
    this.tvTrainingOrder = tvTrainingOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashHomtTrainingWayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashHomtTrainingWayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. The addView step that follows needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cash_homt_training_way_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashHomtTrainingWayHeaderBinding bind(@NonNull View rootView) {
    // For a missing required view, id holds its resource id.
    int id;
    // With only one required view, a break here always means tvTrainingOrder was absent.
    missingId: {
      id = R.id.tvTrainingOrder;
      TextView tvTrainingOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingOrder == null) {
        break missingId;
      }

      // The root cast comes after the lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException only once the text view has been found.
      return new ItemCashHomtTrainingWayHeaderBinding((ConstraintLayout) rootView, tvTrainingOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
