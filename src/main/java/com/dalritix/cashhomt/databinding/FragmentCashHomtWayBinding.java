/*
 * Binds the views of the fragment_cash_homt_way layout to typed fields, so callers reach them
 * without repeated lookups. Callers either call inflate, which builds the layout and passes its
 * root to bind, or call bind on a hierarchy they already have. Two views are required and three
 * are optional. bind throws when a required view is missing and leaves a missing optional view
 * null. The root is held as a plain View, so the layout's top element may be of any type.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;

public final class FragmentCashHomtWayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when no view with this id exists under the root, so callers must check it before use.
   */
  @Nullable
  public final ImageView ivClose;

  @Nullable
  public final ImageView ivTrainingWay;

  @NonNull
  public final RecyclerView rvTrainingOrder;

  @Nullable
  public final TextView tvTrainingWay;

  @NonNull
  public final TextView tvTrainingWayName;

  private FragmentCashHomtWayBinding(@NonNull View rootView, @Nullable ImageView ivClose,
      @Nullable ImageView ivTrainingWay, @NonNull RecyclerView rvTrainingOrder,
      @Nullable TextView tvTrainingWay, @NonNull TextView tvTrainingWayName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTrainingWay = ivTrainingWay;
    this.rvTrainingOrder = rvTrainingOrder;
    this.tvTrainingWay = tvTrainingWay;
    this.tvTrainingWayName = tvTrainingWayName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for the root
    // from the parent without adding it. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_cash_homt_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashHomtWayBinding bind(@NonNull View rootView) {
    // Optional views may be null; for a missing required view, id holds its resource id.
    int id;
    // Each required lookup stores its id first, so a break leaves id naming the view that was not
    // found. For example, if only tvTrainingWayName is missing, the break comes at the second
    // check with id equal to R.id.tvTrainingWayName.
    missingId: {
      // Optional lookups never assign id and never break, so a missing optional view never shows
      // up in the error message.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);

      ImageView ivTrainingWay = ViewBindings.findChildViewById(rootView, R.id.ivTrainingWay);

      id = R.id.rvTrainingOrder;
      // findChildViewById searches the root's descendants and returns null instead of throwing
      // when the id is absent.
      RecyclerView rvTrainingOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingOrder == null) {
        break missingId;
      }

      TextView tvTrainingWay = ViewBindings.findChildViewById(rootView, R.id.tvTrainingWay);

      id = R.id.tvTrainingWayName;
      TextView tvTrainingWayName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingWayName == null) {
        break missingId;
      }

      return new FragmentCashHomtWayBinding(rootView, ivClose, ivTrainingWay, rvTrainingOrder,
          tvTrainingWay, tvTrainingWayName);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
