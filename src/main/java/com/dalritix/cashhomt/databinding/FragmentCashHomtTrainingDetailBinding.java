/*
 * Inflates the training-detail layout and keeps typed references to its root ConstraintLayout and
 * eleven required children: three text views, seven image views and one ProgressBar. bind looks
 * them up by id in a fixed order and throws on the first one absent, so every public field is set
 * in any instance it returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.cashhomt.R;

public final class FragmentCashHomtTrainingDetailBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivTraining;

  @NonNull
  public final TextView tvTimer;

  /**
   * The field keeps the id's spelling pbtimer; it is the only ProgressBar among these views.
   */
  @NonNull
  public final ProgressBar pbtimer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivAudioPrevButton;

  @NonNull
  public final ImageView ivAudioControlButton;

  @NonNull
  public final ImageView ivAudioNextButton;

  @NonNull
  public final ImageView ivTrainingList;

  @NonNull
  public final ImageView ivSoundControl;

  @NonNull
  public final ImageView ivScreenOrientation;

  /**
   * Private constructor; bind is the one way in, and it passes views already checked for null.
   */
  private FragmentCashHomtTrainingDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivTraining, @NonNull TextView tvTimer, @NonNull ProgressBar pbtimer, @NonNull TextView tvDescription, @NonNull ImageView ivAudioPrevButton, @NonNull ImageView ivAudioControlButton, @NonNull ImageView ivAudioNextButton, @NonNull ImageView ivTrainingList, @NonNull ImageView ivSoundControl, @NonNull ImageView ivScreenOrientation) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivTraining = ivTraining;
    this.tvTimer = tvTimer;
    this.pbtimer = pbtimer;
    this.tvDescription = tvDescription;
    this.ivAudioPrevButton = ivAudioPrevButton;
    this.ivAudioControlButton = ivAudioControlButton;
    this.ivAudioNextButton = ivAudioNextButton;
    this.ivTrainingList = ivTrainingList;
    this.ivSoundControl = ivSoundControl;
    this.ivScreenOrientation = ivScreenOrientation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtTrainingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, which needs parent to be non-null when it
    // is true.
    View root = inflater.inflate(R.layout.fragment_cash_homt_training_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the new root to bind, which checks it like any other view.
    return bind(root);
  }

  @NonNull
  public static FragmentCashHomtTrainingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block: any null lookup breaks out here with id still set to that view's id.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivTraining;
      ImageView ivTraining = ViewBindings.findChildViewById(rootView, id);
      if (ivTraining == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.pbtimer;
      ProgressBar pbtimer = ViewBindings.findChildViewById(rootView, id);
      if (pbtimer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The three audio buttons are checked in the order prev, control, next; only the first gap
      // is reported, so a missing prev hides whether the others exist.
      id = R.id.ivAudioPrevButton;
      ImageView ivAudioPrevButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPrevButton == null) {
        break missingId;
      }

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

      id = R.id.ivTrainingList;
      ImageView ivTrainingList = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainingList == null) {
        break missingId;
      }

      id = R.id.ivSoundControl;
      ImageView ivSoundControl = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundControl == null) {
        break missingId;
      }

      // Last check; past it all eleven views exist.
      id = R.id.ivScreenOrientation;
      ImageView ivScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenOrientation == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException instead of the
      // missing-view error.
      return new FragmentCashHomtTrainingDetailBinding((ConstraintLayout) rootView, tvTitle, ivTraining, tvTimer, pbtimer, tvDescription, ivAudioPrevButton, ivAudioControlButton, ivAudioNextButton, ivTrainingList, ivSoundControl, ivScreenOrientation);
    }
    // Reached only after a break; getResourceName gives the full name, in the form
    // package:id/pbtimer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message goes out in a NullPointerException, as for any absent required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
