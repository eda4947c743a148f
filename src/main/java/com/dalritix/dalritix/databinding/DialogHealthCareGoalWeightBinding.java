/*
 * Binds the dialog_health_care_goal_weight layout: a LinearLayout container, an EditText, an error
 * text view and a Button. The inflate overloads create the tree and call bind, which finds all
 * four children by ID before building the holder, or throws naming the first one that is missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class DialogHealthCareGoalWeightBinding implements ViewBinding {
  /**
   * The inflated root, distinct from clParent, which is searched for among the root's descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clParent;

  @NonNull
  public final EditText etWeightInput;

  @NonNull
  public final TextView tvWeightError;

  @NonNull
  public final Button btWeight;

  private DialogHealthCareGoalWeightBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clParent, @NonNull EditText etWeightInput, @NonNull TextView tvWeightError, @NonNull Button btWeight) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.etWeightInput = etWeightInput;
    this.tvWeightError = tvWeightError;
    this.btWeight = btWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthCareGoalWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthCareGoalWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, with parent used for LayoutParams only. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_health_care_goal_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthCareGoalWeightBinding bind(@NonNull View rootView) {
    int id;
    // For example, if tvWeightError is absent, clParent and etWeightInput resolve, id stays
    // R.id.tvWeightError, and btWeight is never searched.
    missingId: {
      id = R.id.clParent;
      LinearLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.etWeightInput;
      EditText etWeightInput = ViewBindings.findChildViewById(rootView, id);
      if (etWeightInput == null) {
        break missingId;
      }

      id = R.id.tvWeightError;
      TextView tvWeightError = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightError == null) {
        break missingId;
      }

      id = R.id.btWeight;
      Button btWeight = ViewBindings.findChildViewById(rootView, id);
      if (btWeight == null) {
        break missingId;
      }

      // The cast happens after all four lookups. A root of another type throws ClassCastException
      // here.
      return new DialogHealthCareGoalWeightBinding((LinearLayout) rootView, clParent, etWeightInput, tvWeightError, btWeight);
    }
    // getResourceName converts the stored ID into a readable name, so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
