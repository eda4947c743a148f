/*
 * Holds typed references to the views of the dialog_running_crew_achieve_goal layout so callers
 * can use them without their own lookups. Callers either inflate the layout through one of the
 * inflate overloads, both of which end in bind, or pass an already inflated root straight to bind.
 * bind finds all seven child views by id and either builds the holder or throws, so every public
 * field is non-null once an instance exists.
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

public final class DialogRunningCrewAchieveGoalBinding implements ViewBinding {
  /**
   * Layout root, reachable only through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAchieveGoalImg;

  @NonNull
  public final TextView tvAchieveGoalDate;

  @NonNull
  public final TextView tvAchieveGoalMessage;

  @NonNull
  public final TextView tvAchieveGoalTitle;

  @NonNull
  public final TextView tvConfirmBtn;

  @NonNull
  public final View underline;

  @NonNull
  public final View whiteBg;

  /**
   * Private so that instances come only from bind, after every child view has been found.
   */
  private DialogRunningCrewAchieveGoalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAchieveGoalImg, @NonNull TextView tvAchieveGoalDate,
      @NonNull TextView tvAchieveGoalMessage, @NonNull TextView tvAchieveGoalTitle,
      @NonNull TextView tvConfirmBtn, @NonNull View underline, @NonNull View whiteBg) {
    this.rootView = rootView;
    this.ivAchieveGoalImg = ivAchieveGoalImg;
    this.tvAchieveGoalDate = tvAchieveGoalDate;
    this.tvAchieveGoalMessage = tvAchieveGoalMessage;
    this.tvAchieveGoalTitle = tvAchieveGoalTitle;
    this.tvConfirmBtn = tvConfirmBtn;
    this.underline = underline;
    this.whiteBg = whiteBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRunningCrewAchieveGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent is used to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRunningCrewAchieveGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so parent still shapes
    // the layout params. If attachToParent is true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_running_crew_achieve_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRunningCrewAchieveGoalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view. For example, if tvAchieveGoalTitle is absent, the image, date and message
    // checks pass and the block exits with id equal to R.id.tvAchieveGoalTitle.
    missingId: {
      id = R.id.ivAchieveGoalImg;
      ImageView ivAchieveGoalImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAchieveGoalImg == null) {
        break missingId;
      }

      id = R.id.tvAchieveGoalDate;
      TextView tvAchieveGoalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveGoalDate == null) {
        break missingId;
      }

      id = R.id.tvAchieveGoalMessage;
      TextView tvAchieveGoalMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveGoalMessage == null) {
        break missingId;
      }

      id = R.id.tvAchieveGoalTitle;
      TextView tvAchieveGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveGoalTitle == null) {
        break missingId;
      }

      id = R.id.tvConfirmBtn;
      TextView tvConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBtn == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.whiteBg;
      View whiteBg = ViewBindings.findChildViewById(rootView, id);
      if (whiteBg == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogRunningCrewAchieveGoalBinding((ConstraintLayout) rootView, ivAchieveGoalImg,
          tvAchieveGoalDate, tvAchieveGoalMessage, tvAchieveGoalTitle, tvConfirmBtn, underline,
          whiteBg);
    }
    // Turns the numeric id into its full resource name for the message, so a layout without a
    // required view fails here instead of yielding a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
