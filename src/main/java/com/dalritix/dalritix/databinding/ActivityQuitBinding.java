/*
 * Binds the activity_quit layout, whose root is a ConstraintLayout, to eleven final view fields: a
 * check box, a frame layout, a warning image, a progress bar, a relative layout and six text
 * views. inflate always inflates detached, attaches the root itself if asked, and then hands the
 * root to bind. bind resolves the views one at a time in declaration order and builds the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package com.dalritix.dalritix.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

@SuppressLint("NonConstantResourceId")
public final class ActivityQuitBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbQuitBtn;

  @NonNull
  public final FrameLayout flQuitAgreeLayout;

  @NonNull
  public final ImageView ivQuitWarningIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlQuitUserPoint;

  @NonNull
  public final TextView tvAuthBlockPeriod;

  @NonNull
  public final TextView tvCustomSnackbar;

  @NonNull
  public final TextView tvQuitBtn;

  @NonNull
  public final TextView tvQuitDescription;

  @NonNull
  public final TextView tvQuitTitle;

  @NonNull
  public final TextView tvQuitUserPoint;

  /**
   * Private, so instances come only from bind, which has verified that all twelve arguments are
   * non-null before calling this constructor.
   */
  private ActivityQuitBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbQuitBtn,
      @NonNull FrameLayout flQuitAgreeLayout, @NonNull ImageView ivQuitWarningIcon,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlQuitUserPoint,
      @NonNull TextView tvAuthBlockPeriod, @NonNull TextView tvCustomSnackbar,
      @NonNull TextView tvQuitBtn, @NonNull TextView tvQuitDescription,
      @NonNull TextView tvQuitTitle, @NonNull TextView tvQuitUserPoint) {
    this.rootView = rootView;
    this.cbQuitBtn = cbQuitBtn;
    this.flQuitAgreeLayout = flQuitAgreeLayout;
    this.ivQuitWarningIcon = ivQuitWarningIcon;
    this.progress = progress;
    this.rlQuitUserPoint = rlQuitUserPoint;
    this.tvAuthBlockPeriod = tvAuthBlockPeriod;
    this.tvCustomSnackbar = tvCustomSnackbar;
    this.tvQuitBtn = tvQuitBtn;
    this.tvQuitDescription = tvQuitDescription;
    this.tvQuitTitle = tvQuitTitle;
    this.tvQuitUserPoint = tvQuitUserPoint;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no parent layout params and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false is needed because attaching during inflation makes LayoutInflater
    // return the parent, not the quit layout's root, and bind would then search the wrong view.
    // The explicit addView gives the same attachment afterwards; it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so when a break runs it holds the id just searched for.
    // For example, if cb_quit_btn is found but fl_quit_agree_layout is not, the message names
    // fl_quit_agree_layout and no later id is looked up.
    missingId: {
      id = R.id.cb_quit_btn;
      CheckBox cbQuitBtn = ViewBindings.findChildViewById(rootView, id);
      if (cbQuitBtn == null) {
        break missingId;
      }

      id = R.id.fl_quit_agree_layout;
      FrameLayout flQuitAgreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (flQuitAgreeLayout == null) {
        break missingId;
      }

      id = R.id.iv_quit_warning_icon;
      ImageView ivQuitWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuitWarningIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_quit_user_point;
      RelativeLayout rlQuitUserPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlQuitUserPoint == null) {
        break missingId;
      }

      id = R.id.tvAuthBlockPeriod;
      TextView tvAuthBlockPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthBlockPeriod == null) {
        break missingId;
      }

      id = R.id.tv_custom_snackbar;
      TextView tvCustomSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSnackbar == null) {
        break missingId;
      }

      id = R.id.tv_quit_btn;
      TextView tvQuitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitBtn == null) {
        break missingId;
      }

      id = R.id.tv_quit_description;
      TextView tvQuitDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitDescription == null) {
        break missingId;
      }

      id = R.id.tv_quit_title;
      TextView tvQuitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitTitle == null) {
        break missingId;
      }

      id = R.id.tv_quit_user_point;
      TextView tvQuitUserPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitUserPoint == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout or a subclass; any other root type
      // throws ClassCastException.
      return new ActivityQuitBinding((ConstraintLayout) rootView, cbQuitBtn, flQuitAgreeLayout,
          ivQuitWarningIcon, progress, rlQuitUserPoint, tvAuthBlockPeriod, tvCustomSnackbar,
          tvQuitBtn, tvQuitDescription, tvQuitTitle, tvQuitUserPoint);
    }
    // The resolved name includes package and type, so a missing tv_quit_title yields a message
    // ending in id/tv_quit_title rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
