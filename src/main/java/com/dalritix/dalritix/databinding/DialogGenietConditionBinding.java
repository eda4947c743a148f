/*
 * Gives typed access to eleven views of a layout whose root is a LinearLayout: a nested
 * LinearLayout, a ConstraintLayout, three text views, five image views and one text input. Either
 * inflate overload creates the layout and passes the root to bind. bind looks up all eleven views
 * by id in a fixed order and returns a binding only when every one is present; otherwise it throws
 * with the name of the first id not found.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class DialogGenietConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clParent;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvConditionDateDetail;

  @NonNull
  public final ImageView ivConditionAngry;

  @NonNull
  public final ImageView ivConditionSad;

  @NonNull
  public final ImageView ivConditionSoSo;

  @NonNull
  public final ImageView ivConditionSmile;

  @NonNull
  public final ImageView ivConditionGood;

  @NonNull
  public final EditText etConditionInput;

  @NonNull
  public final TextView tvCondition;

  private DialogGenietConditionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clParent, @NonNull ConstraintLayout clTopBanner, @NonNull TextView tvParticipants, @NonNull TextView tvConditionDateDetail, @NonNull ImageView ivConditionAngry, @NonNull ImageView ivConditionSad, @NonNull ImageView ivConditionSoSo, @NonNull ImageView ivConditionSmile, @NonNull ImageView ivConditionGood, @NonNull EditText etConditionInput, @NonNull TextView tvCondition) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.clTopBanner = clTopBanner;
    this.tvParticipants = tvParticipants;
    this.tvConditionDateDetail = tvConditionDateDetail;
    this.ivConditionAngry = ivConditionAngry;
    this.ivConditionSad = ivConditionSad;
    this.ivConditionSoSo = ivConditionSoSo;
    this.ivConditionSmile = ivConditionSmile;
    this.ivConditionGood = ivConditionGood;
    this.etConditionInput = etConditionInput;
    this.tvCondition = tvCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: the parent only supplies layout params, and addView
    // does the attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_geniet_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietConditionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and each one writes id first, so a break leaves id naming the view
    // that failed. For example, if ivConditionSoSo is missing, the first six lookups have
    // succeeded, the remaining four are never tried, and the message names ivConditionSoSo.
    missingId: {
      id = R.id.clParent;
      LinearLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.clTopBanner;
      ConstraintLayout clTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (clTopBanner == null) {
        break missingId;
      }

      id = R.id.tvParticipants;
      TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tvConditionDateDetail;
      TextView tvConditionDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionDateDetail == null) {
        break missingId;
      }

      // The five image views are checked one by one; each must be present under rootView or the
      // binding is not built.
      id = R.id.ivConditionAngry;
      ImageView ivConditionAngry = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionAngry == null) {
        break missingId;
      }

      id = R.id.ivConditionSad;
      ImageView ivConditionSad = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionSad == null) {
        break missingId;
      }

      id = R.id.ivConditionSoSo;
      ImageView ivConditionSoSo = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionSoSo == null) {
        break missingId;
      }

      id = R.id.ivConditionSmile;
      ImageView ivConditionSmile = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionSmile == null) {
        break missingId;
      }

      id = R.id.ivConditionGood;
      ImageView ivConditionGood = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionGood == null) {
        break missingId;
      }

      // The lookup's generic return type is taken from the variable, so a view with this id that
      // is not an EditText fails with a ClassCastException rather than breaking out.
      id = R.id.etConditionInput;
      EditText etConditionInput = ViewBindings.findChildViewById(rootView, id);
      if (etConditionInput == null) {
        break missingId;
      }

      id = R.id.tvCondition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; clParent is a separate view found below it.
      return new DialogGenietConditionBinding((LinearLayout) rootView, clParent, clTopBanner, tvParticipants, tvConditionDateDetail, ivConditionAngry, ivConditionSad, ivConditionSoSo, ivConditionSmile, ivConditionGood, etConditionInput, tvCondition);
    }
    // The message carries the resource name, not the number, of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
