/*
 * Binds the first-training layout: a ConstraintLayout root with eight required children, one
 * ConstraintLayout, one ImageView and six TextViews. Inflating runs through bind, which finds each
 * child once and returns an instance only when all eight are present.
 */
package com.dalritix.cashhomt.databinding;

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

import com.dalritix.cashhomt.R;

public final class FragmentCashHomtTrainingBeginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNextTraining;

  @NonNull
  public final ImageView ivFirstTraining;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFirstTraining;

  @NonNull
  public final TextView tvFirstTrainingDescription;

  @NonNull
  public final TextView tvStartNow;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all eight views already found.
   */
  private FragmentCashHomtTrainingBeginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNextTraining, @NonNull ImageView ivFirstTraining,
      @NonNull TextView tvDescription, @NonNull TextView tvFirstTraining,
      @NonNull TextView tvFirstTrainingDescription, @NonNull TextView tvStartNow,
      @NonNull TextView tvTimer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clNextTraining = clNextTraining;
    this.ivFirstTraining = ivFirstTraining;
    this.tvDescription = tvDescription;
    this.tvFirstTraining = tvFirstTraining;
    this.tvFirstTrainingDescription = tvFirstTrainingDescription;
    this.tvStartNow = tvStartNow;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtTrainingBeginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtTrainingBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; any requested attaching
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cash_homt_training_begin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id in turn and stops at the first one not found.
   */
  @NonNull
  public static FragmentCashHomtTrainingBeginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is updated before each search, so after a break it still holds the id of the view that
      // was missing.
      id = R.id.clNextTraining;
      ConstraintLayout clNextTraining = ViewBindings.findChildViewById(rootView, id);
      if (clNextTraining == null) {
        break missingId;
      }

      id = R.id.ivFirstTraining;
      ImageView ivFirstTraining = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstTraining == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFirstTraining;
      TextView tvFirstTraining = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTraining == null) {
        break missingId;
      }

      id = R.id.tvFirstTrainingDescription;
      TextView tvFirstTrainingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTrainingDescription == null) {
        break missingId;
      }

      id = R.id.tvStartNow;
      TextView tvStartNow = ViewBindings.findChildViewById(rootView, id);
      if (tvStartNow == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentCashHomtTrainingBeginBinding((ConstraintLayout) rootView, clNextTraining,
          ivFirstTraining, tvDescription, tvFirstTraining, tvFirstTrainingDescription, tvStartNow,
          tvTimer, tvTitle);
    }
    // Example: if tvTimer is absent, id is R.id.tvTimer here, so the message ends with the
    // package, :id/ and tvTimer, and tvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
