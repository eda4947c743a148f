/*
 * Binds the dialog_geniet_bmi layout and gives callers typed access to nineteen views, one of
 * which, clParent, is the root itself. inflate creates the view tree and hands it to bind. bind
 * fetches eighteen children by ID in a fixed order, takes clParent straight from the root, and
 * passes everything to the private constructor. A missing child stops binding at once with a
 * NullPointerException naming that ID, so either every field is non-null or no binding object
 * exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogGenietBmiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, and the lookup in bind assigns to that type, so the btSave view in the
   * layout must be a TextView or a subclass.
   */
  @NonNull
  public final TextView btSave;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clTopBanner;

  /**
   * This binding reads no text from either input and applies no validation; it only holds the
   * references.
   */
  @NonNull
  public final EditText etBmiHeightInput;

  @NonNull
  public final EditText etBmiWeightInput;

  @NonNull
  public final ImageView ivPencil;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView tvBmiDateDetail;

  @NonNull
  public final TextView tvBmiDateTitle;

  @NonNull
  public final TextView tvBmiHeightCm;

  @NonNull
  public final TextView tvBmiHeightTitle;

  @NonNull
  public final TextView tvBmiMainTitle;

  @NonNull
  public final TextView tvBmiSubTitle;

  @NonNull
  public final TextView tvBmiWeightKg;

  @NonNull
  public final TextView tvBmiWeightTitle;

  /**
   * Held like every other field; nothing in this binding shows or hides it.
   */
  @NonNull
  public final TextView tvHeightError;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvWeightDateChangeNotPoint;

  @NonNull
  public final TextView tvWeightError;

  /**
   * Only stores references; every lookup and null check happens in bind before this is called.
   */
  private DialogGenietBmiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btSave,
      @NonNull ConstraintLayout clParent, @NonNull ConstraintLayout clTopBanner,
      @NonNull EditText etBmiHeightInput, @NonNull EditText etBmiWeightInput,
      @NonNull ImageView ivPencil, @NonNull ImageView ivQuestion, @NonNull TextView tvBmiDateDetail,
      @NonNull TextView tvBmiDateTitle, @NonNull TextView tvBmiHeightCm,
      @NonNull TextView tvBmiHeightTitle, @NonNull TextView tvBmiMainTitle,
      @NonNull TextView tvBmiSubTitle, @NonNull TextView tvBmiWeightKg,
      @NonNull TextView tvBmiWeightTitle, @NonNull TextView tvHeightError,
      @NonNull TextView tvParticipants, @NonNull TextView tvWeightDateChangeNotPoint,
      @NonNull TextView tvWeightError) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.clParent = clParent;
    this.clTopBanner = clTopBanner;
    this.etBmiHeightInput = etBmiHeightInput;
    this.etBmiWeightInput = etBmiWeightInput;
    this.ivPencil = ivPencil;
    this.ivQuestion = ivQuestion;
    this.tvBmiDateDetail = tvBmiDateDetail;
    this.tvBmiDateTitle = tvBmiDateTitle;
    this.tvBmiHeightCm = tvBmiHeightCm;
    this.tvBmiHeightTitle = tvBmiHeightTitle;
    this.tvBmiMainTitle = tvBmiMainTitle;
    this.tvBmiSubTitle = tvBmiSubTitle;
    this.tvBmiWeightKg = tvBmiWeightKg;
    this.tvBmiWeightTitle = tvBmiWeightTitle;
    this.tvHeightError = tvHeightError;
    this.tvParticipants = tvParticipants;
    this.tvWeightDateChangeNotPoint = tvWeightDateChangeNotPoint;
    this.tvWeightError = tvWeightError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietBmiBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietBmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand when asked; parent must then be
    // non-null, since addView on a null parent throws.
    View root = inflater.inflate(R.layout.dialog_geniet_bmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietBmiBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, so the return below is skipped and the
    // throw runs with id still holding the ID that failed.
    missingId: {
      // id is assigned before every lookup; reordering lookups without moving their id assignment
      // would make the exception name the wrong view.
      id = R.id.btSave;
      TextView btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it cannot trigger the missing-view path and
      // leaves id unchanged; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.clTopBanner;
      ConstraintLayout clTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (clTopBanner == null) {
        break missingId;
      }

      id = R.id.etBmiHeightInput;
      EditText etBmiHeightInput = ViewBindings.findChildViewById(rootView, id);
      if (etBmiHeightInput == null) {
        break missingId;
      }

      id = R.id.etBmiWeightInput;
      EditText etBmiWeightInput = ViewBindings.findChildViewById(rootView, id);
      if (etBmiWeightInput == null) {
        break missingId;
      }

      id = R.id.ivPencil;
      ImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.tvBmiDateDetail;
      TextView tvBmiDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiDateDetail == null) {
        break missingId;
      }

      id = R.id.tvBmiDateTitle;
      TextView tvBmiDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiDateTitle == null) {
        break missingId;
      }

      id = R.id.tvBmiHeightCm;
      TextView tvBmiHeightCm = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiHeightCm == null) {
        break missingId;
      }

      id = R.id.tvBmiHeightTitle;
      TextView tvBmiHeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiHeightTitle == null) {
        break missingId;
      }

      id = R.id.tvBmiMainTitle;
      TextView tvBmiMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiMainTitle == null) {
        break missingId;
      }

      id = R.id.tvBmiSubTitle;
      TextView tvBmiSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiSubTitle == null) {
        break missingId;
      }

      id = R.id.tvBmiWeightKg;
      TextView tvBmiWeightKg = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiWeightKg == null) {
        break missingId;
      }

      id = R.id.tvBmiWeightTitle;
      TextView tvBmiWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiWeightTitle == null) {
        break missingId;
      }

      // Example: if the layout lacks tvHeightError, the fourteen lookups before it succeed and id
      // becomes R.id.tvHeightError. The break then skips the remaining three lookups, and the
      // message names that ID.
      id = R.id.tvHeightError;
      TextView tvHeightError = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightError == null) {
        break missingId;
      }

      id = R.id.tvParticipants;
      TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tvWeightDateChangeNotPoint;
      TextView tvWeightDateChangeNotPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightDateChangeNotPoint == null) {
        break missingId;
      }

      id = R.id.tvWeightError;
      TextView tvWeightError = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightError == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through the clParent local, as the clParent
      // field.
      return new DialogGenietBmiBinding((ConstraintLayout) rootView, btSave, clParent, clTopBanner,
          etBmiHeightInput, etBmiWeightInput, ivPencil, ivQuestion, tvBmiDateDetail, tvBmiDateTitle,
          tvBmiHeightCm, tvBmiHeightTitle, tvBmiMainTitle, tvBmiSubTitle, tvBmiWeightKg,
          tvBmiWeightTitle, tvHeightError, tvParticipants, tvWeightDateChangeNotPoint,
          tvWeightError);
    }
    // getResourceName turns the int ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
