/*
 * Binds the views of the dialog_blood_pressure layout to typed, final fields so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind resolves each required child by resource ID in a fixed order and passes them all to
 * the private constructor. A binding is created only when every listed child is present; the first
 * absent one stops the lookup and raises a NullPointerException naming that ID. The root itself
 * must be a ConstraintLayout, because bind casts it and exposes it both through getRoot and as
 * clParent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.GraphProgressBarView;

public final class DialogBloodPressureBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed through getRoot; it is the same object as
   * clParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView avPointDialogCoinUp;

  @NonNull
  public final ConstraintLayout clCoinAnimation;

  /**
   * Not looked up by ID: bind assigns the root view here, so this field equals getRoot() rather
   * than holding a child of it.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final EditText etBloodPressureDiastolic;

  @NonNull
  public final EditText etBloodPressurePulse;

  @NonNull
  public final EditText etBloodPressureSystolic;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final GraphProgressBarView gpbvBloodPressureDiastolicGraph;

  @NonNull
  public final GraphProgressBarView gpbvBloodPressureSystolicGraph;

  @NonNull
  public final ImageView ivPencil;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvBloodPressureDate;

  @NonNull
  public final TextView tvBloodPressureDateChangedError;

  @NonNull
  public final TextView tvBloodPressureDateDetail;

  @NonNull
  public final TextView tvBloodPressureError;

  @NonNull
  public final TextView tvBloodPressureHeartRateUnit;

  @NonNull
  public final TextView tvBloodPressurePulseTitle;

  @NonNull
  public final TextView tvBloodPressureSave;

  @NonNull
  public final TextView tvBloodPressureTitle;

  @NonNull
  public final TextView tvBloodPressureUnit;

  @NonNull
  public final TextView tvBloodPressureValueTitle;

  @NonNull
  public final TextView tvCoinAnimation;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvRecordBoard;

  @NonNull
  public final View vDash;

  /**
   * Private so that instances come only from bind, which has already ensured every argument was
   * found; the constructor just stores the references and does no checking of its own.
   */
  private DialogBloodPressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView avPointDialogCoinUp,
      @NonNull ConstraintLayout clCoinAnimation, @NonNull ConstraintLayout clParent,
      @NonNull ConstraintLayout clTopBanner, @NonNull EditText etBloodPressureDiastolic,
      @NonNull EditText etBloodPressurePulse, @NonNull EditText etBloodPressureSystolic,
      @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull GraphProgressBarView gpbvBloodPressureDiastolicGraph,
      @NonNull GraphProgressBarView gpbvBloodPressureSystolicGraph, @NonNull ImageView ivPencil,
      @NonNull ImageView ivPoint, @NonNull TextView tvBloodPressureDate,
      @NonNull TextView tvBloodPressureDateChangedError,
      @NonNull TextView tvBloodPressureDateDetail, @NonNull TextView tvBloodPressureError,
      @NonNull TextView tvBloodPressureHeartRateUnit, @NonNull TextView tvBloodPressurePulseTitle,
      @NonNull TextView tvBloodPressureSave, @NonNull TextView tvBloodPressureTitle,
      @NonNull TextView tvBloodPressureUnit, @NonNull TextView tvBloodPressureValueTitle,
      @NonNull TextView tvCoinAnimation, @NonNull TextView tvParticipants, @NonNull TextView tvPoint,
      @NonNull TextView tvRecordBoard, @NonNull View vDash) {
    this.rootView = rootView;
    this.avPointDialogCoinUp = avPointDialogCoinUp;
    this.clCoinAnimation = clCoinAnimation;
    this.clParent = clParent;
    this.clTopBanner = clTopBanner;
    this.etBloodPressureDiastolic = etBloodPressureDiastolic;
    this.etBloodPressurePulse = etBloodPressurePulse;
    this.etBloodPressureSystolic = etBloodPressureSystolic;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gpbvBloodPressureDiastolicGraph = gpbvBloodPressureDiastolicGraph;
    this.gpbvBloodPressureSystolicGraph = gpbvBloodPressureSystolicGraph;
    this.ivPencil = ivPencil;
    this.ivPoint = ivPoint;
    this.tvBloodPressureDate = tvBloodPressureDate;
    this.tvBloodPressureDateChangedError = tvBloodPressureDateChangedError;
    this.tvBloodPressureDateDetail = tvBloodPressureDateDetail;
    this.tvBloodPressureError = tvBloodPressureError;
    this.tvBloodPressureHeartRateUnit = tvBloodPressureHeartRateUnit;
    this.tvBloodPressurePulseTitle = tvBloodPressurePulseTitle;
    this.tvBloodPressureSave = tvBloodPressureSave;
    this.tvBloodPressureTitle = tvBloodPressureTitle;
    this.tvBloodPressureUnit = tvBloodPressureUnit;
    this.tvBloodPressureValueTitle = tvBloodPressureValueTitle;
    this.tvCoinAnimation = tvCoinAnimation;
    this.tvParticipants = tvParticipants;
    this.tvPoint = tvPoint;
    this.tvRecordBoard = tvRecordBoard;
    this.vDash = vDash;
  }

  /**
   * Returns the root ConstraintLayout held since construction; every public view field refers to
   * that root or a view beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the same as calling inflate(inflater, null, false).
   */
  @NonNull
  public static DialogBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only so the root receives layout params that suit it;
   * attaching is always left to the explicit addView below. When attachToParent is true, parent
   * must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout root itself rather than parent, which bind
    // needs so it can cast that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_blood_pressure, parent, false);
    // The root is added before bind runs, so it is already in parent when bind looks up the
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in declaration order and builds the binding from
   * them; nothing is cached, so two calls on the same tree give two bindings over the same views.
   * Throws NullPointerException for the first missing ID, and ClassCastException if a view with a
   * listed ID has another type or rootView is not a ConstraintLayout.
   */
  @NonNull
  public static DialogBloodPressureBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; because it is set before each search, after a break
    // it still names the child that was not found.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path after
    // the block, while the success path returns from inside it and never reaches that code.
    missingId: {
      id = R.id.avPointDialogCoinUp;
      // findChildViewById searches beneath rootView and returns null when no descendant has the
      // ID; the result is cast to the declared type when it is assigned.
      LottieAnimationView avPointDialogCoinUp = ViewBindings.findChildViewById(rootView, id);
      if (avPointDialogCoinUp == null) {
        break missingId;
      }

      id = R.id.clCoinAnimation;
      ConstraintLayout clCoinAnimation = ViewBindings.findChildViewById(rootView, id);
      if (clCoinAnimation == null) {
        break missingId;
      }

      // The root is used directly for clParent instead of a lookup, so no null check is needed;
      // the cast fails with ClassCastException if the layout root is some other ViewGroup.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.clTopBanner;
      ConstraintLayout clTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (clTopBanner == null) {
        break missingId;
      }

      id = R.id.etBloodPressureDiastolic;
      EditText etBloodPressureDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (etBloodPressureDiastolic == null) {
        break missingId;
      }

      id = R.id.etBloodPressurePulse;
      EditText etBloodPressurePulse = ViewBindings.findChildViewById(rootView, id);
      if (etBloodPressurePulse == null) {
        break missingId;
      }

      id = R.id.etBloodPressureSystolic;
      EditText etBloodPressureSystolic = ViewBindings.findChildViewById(rootView, id);
      if (etBloodPressureSystolic == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gpbvBloodPressureDiastolicGraph;
      // The type check happens on assignment: if the layout gave this ID to a plain View, this
      // line throws ClassCastException instead of reaching the missing-ID error.
      GraphProgressBarView gpbvBloodPressureDiastolicGraph = ViewBindings.findChildViewById(rootView, id);
      if (gpbvBloodPressureDiastolicGraph == null) {
        break missingId;
      }

      id = R.id.gpbvBloodPressureSystolicGraph;
      GraphProgressBarView gpbvBloodPressureSystolicGraph = ViewBindings.findChildViewById(rootView, id);
      if (gpbvBloodPressureSystolicGraph == null) {
        break missingId;
      }

      id = R.id.ivPencil;
      ImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureDate;
      TextView tvBloodPressureDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureDate == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureDateChangedError;
      TextView tvBloodPressureDateChangedError = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureDateChangedError == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureDateDetail;
      TextView tvBloodPressureDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureDateDetail == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureError;
      TextView tvBloodPressureError = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureError == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureHeartRateUnit;
      TextView tvBloodPressureHeartRateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureHeartRateUnit == null) {
        break missingId;
      }

      id = R.id.tvBloodPressurePulseTitle;
      TextView tvBloodPressurePulseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressurePulseTitle == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureSave;
      TextView tvBloodPressureSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureSave == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureTitle;
      TextView tvBloodPressureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureTitle == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureUnit;
      TextView tvBloodPressureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureUnit == null) {
        break missingId;
      }

      id = R.id.tvBloodPressureValueTitle;
      TextView tvBloodPressureValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureValueTitle == null) {
        break missingId;
      }

      id = R.id.tvCoinAnimation;
      TextView tvCoinAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAnimation == null) {
        break missingId;
      }

      id = R.id.tvParticipants;
      TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvRecordBoard;
      TextView tvRecordBoard = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordBoard == null) {
        break missingId;
      }

      // Declared as plain View, so a view of any type carrying this ID is accepted.
      id = R.id.vDash;
      View vDash = ViewBindings.findChildViewById(rootView, id);
      if (vDash == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The argument order must match the constructor's
      // parameter list exactly: many arguments share a type, so a swap would still compile but
      // bind the wrong view. For example, exchanging etBloodPressureSystolic and
      // etBloodPressureDiastolic would put each EditText in the other's field.
      return new DialogBloodPressureBinding((ConstraintLayout) rootView, avPointDialogCoinUp,
          clCoinAnimation, clParent, clTopBanner, etBloodPressureDiastolic, etBloodPressurePulse,
          etBloodPressureSystolic, gEnd, gStart, gpbvBloodPressureDiastolicGraph,
          gpbvBloodPressureSystolicGraph, ivPencil, ivPoint, tvBloodPressureDate,
          tvBloodPressureDateChangedError, tvBloodPressureDateDetail, tvBloodPressureError,
          tvBloodPressureHeartRateUnit, tvBloodPressurePulseTitle, tvBloodPressureSave,
          tvBloodPressureTitle, tvBloodPressureUnit, tvBloodPressureValueTitle, tvCoinAnimation,
          tvParticipants, tvPoint, tvRecordBoard, vDash);
    }
    // Turns the numeric ID of the failed lookup into its full resource name, in package:id/entry
    // form such as com.dalritix.dalritix:id/tvPoint, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException in keeping with the @NonNull contract of every field: a
    // binding with an absent view is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
