/*
 * Binds the welcome reward dialog layout to thirteen typed child views, including two Lottie
 * animation views, under a ConstraintLayout root. Both inflate overloads inflate the layout
 * detached, attach it only on request, and pass the root to bind. bind looks up each child in a
 * fixed order, keeping the current id in one variable. On the first missing view it jumps out to
 * throw, so only a full set of views reaches the private constructor.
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

public final class DialogWelcomeRewardBinding implements ViewBinding {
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
  public final TextView tvMaxPoint;

  @NonNull
  public final TextView tvRewardPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  /**
   * Takes fourteen views in a fixed order, and bind must pass them in that same order. Several
   * arguments share a type, so a swap would still compile.
   */
  private DialogWelcomeRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDoneContainer, @NonNull ConstraintLayout clPointContainer,
      @NonNull ImageView ivClose, @NonNull ImageView ivMain, @NonNull ImageView ivPointIcon,
      @NonNull LottieAnimationView lavCoinFinish, @NonNull LottieAnimationView lavCoinRolling,
      @NonNull TextView tvDescription, @NonNull TextView tvDone, @NonNull TextView tvMaxPoint,
      @NonNull TextView tvRewardPoint, @NonNull TextView tvTitle, @NonNull View vDivider) {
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
    this.tvMaxPoint = tvMaxPoint;
    this.tvRewardPoint = tvRewardPoint;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attachToParent stays false and parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The check below is the only place the root is added
    // to parent.
    View root = inflater.inflate(R.layout.dialog_welcome_reward, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A layout missing several of these views reports only the first in this order. For example,
    // with ivMain and tvTitle both absent, the break at ivMain ends the block and tvTitle is never
    // looked up.
    missingId: {
      id = R.id.clDoneContainer;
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

      id = R.id.tvMaxPoint;
      TextView tvMaxPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPoint == null) {
        break missingId;
      }

      id = R.id.tvRewardPoint;
      TextView tvRewardPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardPoint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed. The root cast then throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new DialogWelcomeRewardBinding((ConstraintLayout) rootView, clDoneContainer,
          clPointContainer, ivClose, ivMain, ivPointIcon, lavCoinFinish, lavCoinRolling,
          tvDescription, tvDone, tvMaxPoint, tvRewardPoint, tvTitle, vDivider);
    }
    // The resource name includes the package and type, for example
    // "com.dalritix.dalritix:id/tvDone".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout without one of these views fails at bind time with that
    // view named, rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
