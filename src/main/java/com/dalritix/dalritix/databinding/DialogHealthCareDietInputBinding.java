/*
 * Binds the dialog_health_care_diet_input layout: a top banner, title and date text views, a
 * RecyclerView, a save text view, and a coin area with a Lottie animation and a points text view.
 * The inflate overloads create the tree and hand it to bind. bind resolves all nine children in
 * order and builds the holder only if none is missing. The resulting fields are final, so one
 * binding instance keeps referring to the same views for its whole life.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogHealthCareDietInputBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvDietInputTitle;

  @NonNull
  public final TextView tvDietDateDetail;

  /**
   * Bound as a RecyclerView only. The code that uses this binding supplies its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvDietInput;

  @NonNull
  public final TextView tvDietSave;

  /**
   * A view from the Lottie library, found by ID the same way as the platform widgets below.
   */
  @NonNull
  public final LottieAnimationView avPointDialogCoinUp;

  @NonNull
  public final ConstraintLayout clCoinAnimation;

  @NonNull
  public final TextView tvPoint;

  private DialogHealthCareDietInputBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTopBanner, @NonNull TextView tvParticipants, @NonNull TextView tvDietInputTitle, @NonNull TextView tvDietDateDetail, @NonNull RecyclerView rvDietInput, @NonNull TextView tvDietSave, @NonNull LottieAnimationView avPointDialogCoinUp, @NonNull ConstraintLayout clCoinAnimation, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.clTopBanner = clTopBanner;
    this.tvParticipants = tvParticipants;
    this.tvDietInputTitle = tvDietInputTitle;
    this.tvDietDateDetail = tvDietDateDetail;
    this.rvDietInput = rvDietInput;
    this.tvDietSave = tvDietSave;
    this.avPointDialogCoinUp = avPointDialogCoinUp;
    this.clCoinAnimation = clCoinAnimation;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthCareDietInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no LayoutParams from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthCareDietInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so parent only supplies LayoutParams and the addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.dialog_health_care_diet_input, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthCareDietInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before searching, so the break carries out the ID of the first absent
    // view. For example, if tvDietSave is missing, five lookups succeed, id is left as
    // R.id.tvDietSave, and the coin-area views are skipped.
    missingId: {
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

      id = R.id.tvDietInputTitle;
      TextView tvDietInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDietInputTitle == null) {
        break missingId;
      }

      id = R.id.tvDietDateDetail;
      TextView tvDietDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDietDateDetail == null) {
        break missingId;
      }

      id = R.id.rvDietInput;
      RecyclerView rvDietInput = ViewBindings.findChildViewById(rootView, id);
      if (rvDietInput == null) {
        break missingId;
      }

      id = R.id.tvDietSave;
      TextView tvDietSave = ViewBindings.findChildViewById(rootView, id);
      if (tvDietSave == null) {
        break missingId;
      }

      id = R.id.avPointDialogCoinUp;
      // The generic lookup casts to the variable's type. A view with this ID of another class
      // throws ClassCastException here.
      LottieAnimationView avPointDialogCoinUp = ViewBindings.findChildViewById(rootView, id);
      if (avPointDialogCoinUp == null) {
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

      // The root is cast to LinearLayout only once all nine children have resolved.
      return new DialogHealthCareDietInputBinding((LinearLayout) rootView, clTopBanner, tvParticipants, tvDietInputTitle, tvDietDateDetail, rvDietInput, tvDietSave, avPointDialogCoinUp, clCoinAnimation, tvPoint);
    }
    // id is never reassigned after the break, so the message names the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
