/*
 * Binds the nutrition detail card row: a nutrient text, a quantity text, a nested RecyclerView and
 * a divider view. inflate creates the layout and passes the root to bind. bind resolves the four
 * children by id and stores them with the LinearLayout root in final fields. A missing child stops
 * the lookup and raises a NullPointerException naming that id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemNutritionDetailCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNutrition;

  @NonNull
  public final TextView tvNutritionQuantity;

  @NonNull
  public final RecyclerView rvNutritionDetail;

  @NonNull
  public final View vDivider;

  /**
   * vDivider is typed as a plain View, so without a cast only View members are reachable on it.
   */
  private ListitemNutritionDetailCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNutrition, @NonNull TextView tvNutritionQuantity, @NonNull RecyclerView rvNutritionDetail, @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvNutrition = tvNutrition;
    this.tvNutritionQuantity = tvNutritionQuantity;
    this.rvNutritionDetail = rvNutritionDetail;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNutritionDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNutritionDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate addView call, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_nutrition_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNutritionDetailCardBinding bind(@NonNull View rootView) {
    // The lookups run in the order name, quantity, list, divider. For example, if
    // rvNutritionDetail is missing, id equals R.id.rvNutritionDetail at the break, and vDivider is
    // not searched.
    int id;
    missingId: {
      id = R.id.tvNutrition;
      TextView tvNutrition = ViewBindings.findChildViewById(rootView, id);
      if (tvNutrition == null) {
        break missingId;
      }

      id = R.id.tvNutritionQuantity;
      TextView tvNutritionQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvNutritionQuantity == null) {
        break missingId;
      }

      id = R.id.rvNutritionDetail;
      RecyclerView rvNutritionDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvNutritionDetail == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout, the type getRoot returns.
      return new ListitemNutritionDetailCardBinding((LinearLayout) rootView, tvNutrition, tvNutritionQuantity, rvNutritionDetail, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
