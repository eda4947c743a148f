/*
 * Holds the views of the plan list's network error item: the root ConstraintLayout, an ImageView
 * and three TextViews, one named as a retry control. inflate creates the layout, and bind locates
 * the four children by id. bind builds the holder only when all four are present; otherwise it
 * throws with the resource name of the first missing one. The holder only exposes views, so any
 * click handling is attached by callers through the public fields.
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

public final class ListitemPlanNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvNetworkErrorDesc;

  @NonNull
  public final TextView tvNetworkErrorRetry;

  private ListitemPlanNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNetworkError, @NonNull TextView tvNetworkError,
      @NonNull TextView tvNetworkErrorDesc, @NonNull TextView tvNetworkErrorRetry) {
    this.rootView = rootView;
    this.ivNetworkError = ivNetworkError;
    this.tvNetworkError = tvNetworkError;
    this.tvNetworkErrorDesc = tvNetworkErrorDesc;
    this.tvNetworkErrorRetry = tvNetworkErrorRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPlanNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPlanNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand instead of through inflate keeps the returned view as the item root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_plan_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPlanNetworkErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the earliest
      // in this sequence.
      id = R.id.ivNetworkError;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.tvNetworkError;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tvNetworkErrorDesc;
      TextView tvNetworkErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErrorDesc == null) {
        break missingId;
      }

      id = R.id.tvNetworkErrorRetry;
      TextView tvNetworkErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErrorRetry == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListitemPlanNetworkErrorBinding((ConstraintLayout) rootView, ivNetworkError,
          tvNetworkError, tvNetworkErrorDesc, tvNetworkErrorRetry);
    }
    // Reached only through a break, with id still holding the missing view's id; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
