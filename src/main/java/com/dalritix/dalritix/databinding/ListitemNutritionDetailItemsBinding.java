/*
 * Binds one attribute line of the nutrition detail list: an attribute text and its quantity text
 * inside a LinearLayout root. inflate produces the layout and passes its root to bind. bind looks
 * the two texts up by id and throws a NullPointerException with the resource name of the first one
 * it does not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemNutritionDetailItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAttribute;

  @NonNull
  public final TextView tvAttributeQuantity;

  private ListitemNutritionDetailItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAttribute, @NonNull TextView tvAttributeQuantity) {
    this.rootView = rootView;
    this.tvAttribute = tvAttribute;
    this.tvAttributeQuantity = tvAttributeQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNutritionDetailItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNutritionDetailItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_nutrition_detail_items, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNutritionDetailItemsBinding bind(@NonNull View rootView) {
    int id;
    // If tvAttribute is found but tvAttributeQuantity is not, id still holds
    // R.id.tvAttributeQuantity at the break, and the exception names it.
    missingId: {
      id = R.id.tvAttribute;
      TextView tvAttribute = ViewBindings.findChildViewById(rootView, id);
      if (tvAttribute == null) {
        break missingId;
      }

      id = R.id.tvAttributeQuantity;
      TextView tvAttributeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributeQuantity == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout.
      return new ListitemNutritionDetailItemsBinding((LinearLayout) rootView, tvAttribute, tvAttributeQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
