/*
 * Holds typed references to the views of the layout_food_search_item layout: a ConstraintLayout
 * root with a check box, a CustomQuantityPicker, three text views and an underline view. inflate
 * builds the tree and passes it to bind. bind checks each required child in turn, then the private
 * constructor stores them, so a caller holding an instance can use every field without null
 * checks.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.component.CustomQuantityPicker;

public final class LayoutFoodSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbFood;

  /**
   * A CustomQuantityPicker declared in this app. bind only finds it by id and does nothing else
   * with it.
   */
  @NonNull
  public final CustomQuantityPicker csvCount;

  @NonNull
  public final TextView tvFoodDescription;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodNutritionDetail;

  /**
   * Typed as a plain View, since it is found only by its id and no subclass behaviour is needed
   * from it.
   */
  @NonNull
  public final View vUnderLine;

  private LayoutFoodSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbFood, @NonNull CustomQuantityPicker csvCount,
      @NonNull TextView tvFoodDescription, @NonNull TextView tvFoodName,
      @NonNull TextView tvFoodNutritionDetail, @NonNull View vUnderLine) {
    this.rootView = rootView;
    this.cbFood = cbFood;
    this.csvCount = csvCount;
    this.tvFoodDescription = tvFoodDescription;
    this.tvFoodName = tvFoodName;
    this.tvFoodNutritionDetail = tvFoodNutritionDetail;
    this.vUnderLine = vUnderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFoodSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no container-specific layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFoodSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the root of this layout and not
    // the parent. Attaching is done below only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_food_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFoodSearchItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The six lookups run in field order, from cbFood to vUnderLine. A layout missing both
      // csvCount and vUnderLine therefore reports csvCount.
      id = R.id.cbFood;
      AppCompatCheckBox cbFood = ViewBindings.findChildViewById(rootView, id);
      if (cbFood == null) {
        break missingId;
      }

      id = R.id.csvCount;
      CustomQuantityPicker csvCount = ViewBindings.findChildViewById(rootView, id);
      if (csvCount == null) {
        break missingId;
      }

      id = R.id.tvFoodDescription;
      TextView tvFoodDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodDescription == null) {
        break missingId;
      }

      id = R.id.tvFoodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tvFoodNutritionDetail;
      TextView tvFoodNutritionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodNutritionDetail == null) {
        break missingId;
      }

      id = R.id.vUnderLine;
      View vUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (vUnderLine == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found. A root that is not a
      // ConstraintLayout throws a ClassCastException instead of the missing-view exception.
      return new LayoutFoodSearchItemBinding((ConstraintLayout) rootView, cbFood, csvCount,
          tvFoodDescription, tvFoodName, tvFoodNutritionDetail, vUnderLine);
    }
    // For example, if cbFood and csvCount are found but tvFoodDescription is not, id is
    // R.id.tvFoodDescription and the message ends with a name of the form
    // package:id/tvFoodDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
