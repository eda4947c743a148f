/*
 * Wraps the layout_spinner_popup layout, a CardView holding a single RecyclerView, in a typed
 * binding. The inflate overloads create the tree, and bind finds rvSpinner, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutSpinnerPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvSpinner;

  private LayoutSpinnerPopupBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvSpinner) {
    this.rootView = rootView;
    this.rvSpinner = rvSpinner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spinner_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSpinner;
      RecyclerView rvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rvSpinner == null) {
        break missingId;
      }

      // rvSpinner is the only required child, so the id in any thrown missing-view message is
      // rvSpinner's. A root that is not a CardView fails this cast instead.
      return new LayoutSpinnerPopupBinding((CardView) rootView, rvSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
