/*
 * Gives typed, non-null access to the thirteen child views of the dialog_news_attendance layout,
 * whose root must be a ConstraintLayout. Both inflate overloads inflate that layout and hand its
 * root to bind. bind looks each required id up in a fixed order and either builds the binding or
 * throws on the first id that is missing. All fields are final and set once by the private
 * constructor, so a binding stays tied to the one view tree it was made from.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class DialogNewsAttendanceBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the root to that class; callers read
   * it through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDoneContainer;

  @NonNull
  public final ConstraintLayout clPointContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivPointIcon;

  @NonNull
  public final LottieAnimationView lavCoinFinish;

  @NonNull
  public final LottieAnimationView lavCoinRolling;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWinnerPoint;

  @NonNull
  public final View vDivider;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null before calling it.
   */
  private DialogNewsAttendanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDoneContainer, @NonNull ConstraintLayout clPointContainer,
      @NonNull ImageView ivClose, @NonNull ImageView ivMain, @NonNull ImageView ivPointIcon,
      @NonNull LottieAnimationView lavCoinFinish, @NonNull LottieAnimationView lavCoinRolling,
      @NonNull TextView tvDescription, @NonNull TextView tvDone, @NonNull TextView tvPoint,
      @NonNull TextView tvTitle, @NonNull TextView tvWinnerPoint, @NonNull View vDivider) {
    this.rootView = rootView;
    this.clDoneContainer = clDoneContainer;
    this.clPointContainer = clPointContainer;
    this.ivClose = ivClose;
    this.ivMain = ivMain;
    this.ivPointIcon = ivPointIcon;
    this.lavCoinFinish = lavCoinFinish;
    this.lavCoinRolling = lavCoinRolling;
    this.tvDescription = tvDescription;
    this.tvDone = tvDone;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
    this.tvWinnerPoint = tvWinnerPoint;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build LayoutParams for the root, so the root element's
   * layout_ attributes are dropped and the view gets default params when it is later added to a
   * container.
   */
  @NonNull
  public static DialogNewsAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to inflate only so the root receives LayoutParams from it. Attaching is done
   * by hand because LayoutInflater with attach set returns the parent instead of the inflated
   * root, and bind needs the root.
   */
  @NonNull
  public static DialogNewsAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_news_attendance, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout that contains all thirteen ids. A missing id ends in the
   * NullPointerException below, and a root of another class ends in a ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static DialogNewsAttendanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path, so lookups stop at the first missing view and only that one is named.
    missingId: {
      id = R.id.clDoneContainer;
      // findChildViewById searches the views below rootView and returns null instead of throwing
      // when the id is absent, which each check relies on.
      ConstraintLayout clDoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDoneContainer == null) {
        break missingId;
      }

      id = R.id.clPointContainer;
      ConstraintLayout clPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPointContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ivPointIcon;
      ImageView ivPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPointIcon == null) {
        break missingId;
      }

      id = R.id.lavCoinFinish;
      LottieAnimationView lavCoinFinish = ViewBindings.findChildViewById(rootView, id);
      if (lavCoinFinish == null) {
        break missingId;
      }

      id = R.id.lavCoinRolling;
      LottieAnimationView lavCoinRolling = ViewBindings.findChildViewById(rootView, id);
      if (lavCoinRolling == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWinnerPoint;
      TextView tvWinnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerPoint == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new DialogNewsAttendanceBinding((ConstraintLayout) rootView, clDoneContainer,
          clPointContainer, ivClose, ivMain, ivPointIcon, lavCoinFinish, lavCoinRolling,
          tvDescription, tvDone, tvPoint, tvTitle, tvWinnerPoint, vDivider);
    }
    // Reached only through a break. id still holds the failed lookup, and it becomes a name such
    // as "com.dalritix.dalritix:id/tvDone" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind and on both
    // inflate methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
