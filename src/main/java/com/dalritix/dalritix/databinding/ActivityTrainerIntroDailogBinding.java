/*
 * Binds the trainer intro dialog layout to typed references for its cancel icon, trainer profile
 * image and trainer name text. inflate creates the view tree from
 * R.layout.activity_trainer_intro_dailog and passes it to bind. bind looks up the three children
 * by id and stores them through the private constructor. If a child is missing, it throws a
 * NullPointerException naming the first one not found.
 */
package com.dalritix.dalritix.databinding;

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

import com.dalritix.dalritix.R;

public final class ActivityTrainerIntroDailogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogCancel;

  @NonNull
  public final ImageView ivTrainerProfile;

  @NonNull
  public final TextView tvTrainerName;

  private ActivityTrainerIntroDailogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogCancel, @NonNull ImageView ivTrainerProfile,
      @NonNull TextView tvTrainerName) {
    this.rootView = rootView;
    this.ivDialogCancel = ivDialogCancel;
    this.ivTrainerProfile = ivTrainerProfile;
    this.tvTrainerName = tvTrainerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainerIntroDailogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainerIntroDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's own root, which bind casts to
    // ConstraintLayout. parent must be non-null when attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_trainer_intro_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainerIntroDailogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first missing view and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.iv_dialog_cancel;
      ImageView ivDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      id = R.id.iv_trainer_profile;
      ImageView ivTrainerProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainerProfile == null) {
        break missingId;
      }

      id = R.id.tv_trainer_name;
      TextView tvTrainerName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityTrainerIntroDailogBinding((ConstraintLayout) rootView, ivDialogCancel,
          ivTrainerProfile, tvTrainerName);
    }
    // Builds the error message from the package-qualified resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
