/*
 * Binds the rest-screen fragment layout to typed view fields, using the same inflate-then-bind
 * path and first-missing-ID failure as the sound settings binding. Eleven views are required and
 * checked in order; the first one absent stops binding with an exception naming it. Seven others
 * are fetched without any check and stored as null when the inflated hierarchy lacks them: the
 * next-training container, the four guidelines, the progress bar and the divider. Callers must
 * null-check those seven fields before using them.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;

public final class FragmentCashHomtRestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null whenever the bound hierarchy has no view with this ID. Binding still succeeds in
   * that case, so any access needs a null check.
   */
  @Nullable
  public final ConstraintLayout clNextTraining;

  @Nullable
  public final Guideline gBottom;

  @Nullable
  public final Guideline gEnd;

  @Nullable
  public final Guideline gStart;

  @Nullable
  public final Guideline gTop;

  @NonNull
  public final ImageView ivAudioControlButton;

  @NonNull
  public final ImageView ivAudioNextButton;

  @NonNull
  public final ImageView ivAudioPrevButton;

  @NonNull
  public final ImageView ivNextTraining;

  @NonNull
  public final ImageView ivScreenOrientation;

  @NonNull
  public final ImageView ivSoundControl;

  @NonNull
  public final ImageView ivTrainingList;

  /**
   * Nullable for the same reason as the guidelines: bind does not require it. Timer code must
   * handle its absence, while tvTimer is always present.
   */
  @Nullable
  public final ProgressBar pbtimer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNextTraining;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  @Nullable
  public final View vDivider;

  /**
   * Accepts null for the seven optional views and stores them as given, so a null here surfaces
   * only when a caller dereferences the field.
   */
  private FragmentCashHomtRestBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout clNextTraining, @Nullable Guideline gBottom, @Nullable Guideline gEnd,
      @Nullable Guideline gStart, @Nullable Guideline gTop, @NonNull ImageView ivAudioControlButton,
      @NonNull ImageView ivAudioNextButton, @NonNull ImageView ivAudioPrevButton,
      @NonNull ImageView ivNextTraining, @NonNull ImageView ivScreenOrientation,
      @NonNull ImageView ivSoundControl, @NonNull ImageView ivTrainingList,
      @Nullable ProgressBar pbtimer, @NonNull TextView tvDescription,
      @NonNull TextView tvNextTraining, @NonNull TextView tvTimer, @NonNull TextView tvTitle,
      @Nullable View vDivider) {
    this.rootView = rootView;
    this.clNextTraining = clNextTraining;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivAudioControlButton = ivAudioControlButton;
    this.ivAudioNextButton = ivAudioNextButton;
    this.ivAudioPrevButton = ivAudioPrevButton;
    this.ivNextTraining = ivNextTraining;
    this.ivScreenOrientation = ivScreenOrientation;
    this.ivSoundControl = ivSoundControl;
    this.ivTrainingList = ivTrainingList;
    this.pbtimer = pbtimer;
    this.tvDescription = tvDescription;
    this.tvNextTraining = tvNextTraining;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the sound settings binding, parent only shapes layout params here. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_cash_homt_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashHomtRestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not required; may be null.
      ConstraintLayout clNextTraining = ViewBindings.findChildViewById(rootView, R.id.clNextTraining);
      // These unchecked lookups never assign id, so an optional view can neither trigger the throw
      // nor appear in its message.
      Guideline gBottom = ViewBindings.findChildViewById(rootView, R.id.gBottom);
      Guideline gEnd = ViewBindings.findChildViewById(rootView, R.id.gEnd);
      Guideline gStart = ViewBindings.findChildViewById(rootView, R.id.gStart);
      Guideline gTop = ViewBindings.findChildViewById(rootView, R.id.gTop);

      // id is set before each required lookup. If ivAudioControlButton is the first view missing,
      // the message names it even though the optional lookups above ran first.
      id = R.id.ivAudioControlButton;
      ImageView ivAudioControlButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioControlButton == null) {
        break missingId;
      }

      id = R.id.ivAudioNextButton;
      ImageView ivAudioNextButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioNextButton == null) {
        break missingId;
      }

      id = R.id.ivAudioPrevButton;
      ImageView ivAudioPrevButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPrevButton == null) {
        break missingId;
      }

      id = R.id.ivNextTraining;
      ImageView ivNextTraining = ViewBindings.findChildViewById(rootView, id);
      if (ivNextTraining == null) {
        break missingId;
      }

      id = R.id.ivScreenOrientation;
      ImageView ivScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenOrientation == null) {
        break missingId;
      }

      id = R.id.ivSoundControl;
      ImageView ivSoundControl = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundControl == null) {
        break missingId;
      }

      id = R.id.ivTrainingList;
      ImageView ivTrainingList = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainingList == null) {
        break missingId;
      }

      // Not required; may be null.
      ProgressBar pbtimer = ViewBindings.findChildViewById(rootView, R.id.pbtimer);

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNextTraining;
      TextView tvNextTraining = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTraining == null) {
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

      // Not required; may be null.
      View vDivider = ViewBindings.findChildViewById(rootView, R.id.vDivider);

      // Any optional view that was not found is passed as null here. The cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCashHomtRestBinding((ConstraintLayout) rootView, clNextTraining, gBottom,
          gEnd, gStart, gTop, ivAudioControlButton, ivAudioNextButton, ivAudioPrevButton,
          ivNextTraining, ivScreenOrientation, ivSoundControl, ivTrainingList, pbtimer,
          tvDescription, tvNextTraining, tvTimer, tvTitle, vDivider);
    }
    // Reached only after a break, with id naming the first required view that was missing, for
    // example R.id.tvTimer if only that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
