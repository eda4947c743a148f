/*
 * Wraps the blood spinner state list item, a ConstraintLayout root holding one required title
 * TextView, in a typed holder. The views are created by the inflate overloads or supplied to bind,
 * and bind is the single place that checks the title exists.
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

public final class ListitemBloodSpinnerStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private ListitemBloodSpinnerStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBloodSpinnerStateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent here means attachToParent must stay false, which this overload guarantees.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBloodSpinnerStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.listitem_blood_spinner_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBloodSpinnerStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemBloodSpinnerStateBinding((ConstraintLayout) rootView, tvTitle);
    }
    // The name is resolved through the root view's resources, for the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
