/*
 * Exposes the chosen-food row's views under a LinearLayout root: name and description labels, a
 * CustomQuantityPicker and a delete ImageView. inflate creates the row and bind resolves the four
 * children in that order, building the holder only when every one is found.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.component.CustomQuantityPicker;

public final class ListitemChosenFoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodDescription;

  /**
   * Typed as CustomQuantityPicker, so the view with id csvCount must be that class or a subclass.
   */
  @NonNull
  public final CustomQuantityPicker csvCount;

  @NonNull
  public final ImageView ivDelete;

  private ListitemChosenFoodBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFoodName, @NonNull TextView tvFoodDescription, @NonNull CustomQuantityPicker csvCount, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.tvFoodName = tvFoodName;
    this.tvFoodDescription = tvFoodDescription;
    this.csvCount = csvCount;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChosenFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChosenFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_chosen_food, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChosenFoodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvFoodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tvFoodDescription;
      TextView tvFoodDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodDescription == null) {
        break missingId;
      }

      id = R.id.csvCount;
      // The generic lookup is cast to CustomQuantityPicker on assignment. A view of another type
      // under this id throws ClassCastException instead of reaching the null check.
      CustomQuantityPicker csvCount = ViewBindings.findChildViewById(rootView, id);
      if (csvCount == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListitemChosenFoodBinding((LinearLayout) rootView, tvFoodName, tvFoodDescription, csvCount, ivDelete);
    }
    // For example, a row lacking only ivDelete passes three checks and ends here with id equal to
    // R.id.ivDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
