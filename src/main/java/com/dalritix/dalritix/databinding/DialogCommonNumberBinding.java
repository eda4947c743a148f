/*
 * Wraps the dialog_common_number layout, exposing the root ConstraintLayout plus twelve child
 * views, among them two LottieAnimationViews, a FrameLayout and a nested ConstraintLayout. inflate
 * builds the tree from R.layout.dialog_common_number and hands it to bind. bind walks the twelve
 * ids in a fixed order and leaves the labeled block at the first absent view. Only when all twelve
 * are found does it call the private constructor, so every public field is non-null and fixed for
 * the holder's life.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class DialogCommonNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, so it is a descendant distinct from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final FrameLayout flNumberLayout;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivCashIcon;

  /**
   * The binding only holds these Lottie views, so any playback is driven by the caller.
   */
  @NonNull
  public final LottieAnimationView lavCoinRolling;

  @NonNull
  public final LottieAnimationView lavCoindrop;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvCloseButton;

  @NonNull
  public final TextView tvCoinRollingFinish;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so no widget-specific API is available on it without a cast.
   */
  @NonNull
  public final View vDivider;

  /**
   * Takes thirteen arguments in field order. bind passes them in the same order as its lookups, so
   * adding a view means changing both.
   */
  private DialogCommonNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull FrameLayout flNumberLayout,
      @NonNull ImageView ivBox, @NonNull ImageView ivCashIcon,
      @NonNull LottieAnimationView lavCoinRolling, @NonNull LottieAnimationView lavCoindrop,
      @NonNull TextView tvAnswer, @NonNull TextView tvCloseButton,
      @NonNull TextView tvCoinRollingFinish, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.flNumberLayout = flNumberLayout;
    this.ivBox = ivBox;
    this.ivCashIcon = ivCashIcon;
    this.lavCoinRolling = lavCoinRolling;
    this.lavCoindrop = lavCoindrop;
    this.tvAnswer = tvAnswer;
    this.tvCloseButton = tvCloseButton;
    this.tvCoinRollingFinish = tvCoinRollingFinish;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater. When it is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_common_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // clParent is looked up first. If it is absent, no later lookup runs, and the error names
      // clParent even when other views are also missing.
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.flNumberLayout;
      FrameLayout flNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (flNumberLayout == null) {
        break missingId;
      }

      id = R.id.ivBox;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.ivCashIcon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.lavCoinRolling;
      LottieAnimationView lavCoinRolling = ViewBindings.findChildViewById(rootView, id);
      if (lavCoinRolling == null) {
        break missingId;
      }

      id = R.id.lavCoindrop;
      LottieAnimationView lavCoindrop = ViewBindings.findChildViewById(rootView, id);
      if (lavCoindrop == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvCloseButton;
      TextView tvCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseButton == null) {
        break missingId;
      }

      id = R.id.tvCoinRollingFinish;
      TextView tvCoinRollingFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinRollingFinish == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      // Reached only after all twelve checks pass. The root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new DialogCommonNumberBinding((ConstraintLayout) rootView, clParent, flNumberLayout,
          ivBox, ivCashIcon, lavCoinRolling, lavCoindrop, tvAnswer, tvCloseButton,
          tvCoinRollingFinish, tvDescription, tvTitle, vDivider);
    }
    // Example: with the first nine views present and tvDescription absent, id is
    // R.id.tvDescription here. The message ends with its full name, and tvTitle and vDivider are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
