/*
 * Binds the dialog_geniet_weight layout: a LinearLayout container, a top banner, several text
 * views for titles, dates, errors and points, an EditText input, a Button, and a coin area with a
 * Lottie animation view. Callers use an inflate overload or pass an existing tree to bind. bind
 * resolves all twelve children in a fixed order before constructing the holder. Every field is
 * final and non-null once construction succeeds, so callers can use any field without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class DialogGenietWeightBinding implements ViewBinding {
  /**
   * The inflated root, separate from the clParent field, which is looked up among the root's
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clParent;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvWeightMainTitle;

  @NonNull
  public final TextView tvWeightDateDetail;

  @NonNull
  public final EditText etWeightInput;

  @NonNull
  public final TextView tvWeightError;

  @NonNull
  public final Button btWeight;

  @NonNull
  public final ConstraintLayout clCoinAnimation;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvCoinAnimation;

  @NonNull
  public final LottieAnimationView avPointDialogCoinUp;

  private DialogGenietWeightBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clParent, @NonNull ConstraintLayout clTopBanner, @NonNull TextView tvParticipants, @NonNull TextView tvWeightMainTitle, @NonNull TextView tvWeightDateDetail, @NonNull EditText etWeightInput, @NonNull TextView tvWeightError, @NonNull Button btWeight, @NonNull ConstraintLayout clCoinAnimation, @NonNull TextView tvPoint, @NonNull TextView tvCoinAnimation, @NonNull LottieAnimationView avPointDialogCoinUp) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.clTopBanner = clTopBanner;
    this.tvParticipants = tvParticipants;
    this.tvWeightMainTitle = tvWeightMainTitle;
    this.tvWeightDateDetail = tvWeightDateDetail;
    this.etWeightInput = etWeightInput;
    this.tvWeightError = tvWeightError;
    this.btWeight = btWeight;
    this.clCoinAnimation = clCoinAnimation;
    this.tvPoint = tvPoint;
    this.tvCoinAnimation = tvCoinAnimation;
    this.avPointDialogCoinUp = avPointDialogCoinUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's XML layout attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply LayoutParams without adding the view yet. The
    // flag is honoured just below.
    View root = inflater.inflate(R.layout.dialog_geniet_weight, parent, false);
    if (attachToParent) {
      // parent is annotated Nullable, but it must be non-null whenever attachToParent is true,
      // because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietWeightBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break reports exactly the first view that is absent.
    // For example, if btWeight is missing, seven lookups succeed, id is left as R.id.btWeight, and
    // the coin-area views are never looked up.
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

      id = R.id.tvWeightMainTitle;
      TextView tvWeightMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightMainTitle == null) {
        break missingId;
      }

      id = R.id.tvWeightDateDetail;
      TextView tvWeightDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightDateDetail == null) {
        break missingId;
      }

      id = R.id.etWeightInput;
      // The lookup is generic and casts to the declared variable type. A view with this ID that is
      // not an EditText throws ClassCastException here.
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

      id = R.id.clCoinAnimation;
      ConstraintLayout clCoinAnimation = ViewBindings.findChildViewById(rootView, id);
      if (clCoinAnimation == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvCoinAnimation;
      TextView tvCoinAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAnimation == null) {
        break missingId;
      }

      id = R.id.avPointDialogCoinUp;
      // The Lottie animation view is resolved the same way as the platform widgets. Any View
      // subclass can be found by ID like this.
      LottieAnimationView avPointDialogCoinUp = ViewBindings.findChildViewById(rootView, id);
      if (avPointDialogCoinUp == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout surfaces as
      // ClassCastException only after every child was found.
      return new DialogGenietWeightBinding((LinearLayout) rootView, clParent, clTopBanner, tvParticipants, tvWeightMainTitle, tvWeightDateDetail, etWeightInput, tvWeightError, btWeight, clCoinAnimation, tvPoint, tvCoinAnimation, avPointDialogCoinUp);
    }
    // getResourceName converts the integer ID into its readable resource name, so the message
    // names the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
