/*
 * Typed access to the dialog_cash_homt_popup_rewards layout, whose root is a CardView holding a
 * point container, two images, three Lottie animation views, five text views and an underline
 * view. inflate creates the tree and hands it to bind, which resolves all twelve children by id in
 * a fixed order and stores them in public final fields. If any is missing, construction stops with
 * a NullPointerException naming the first absent id, so a returned binding never holds a null
 * view.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.cashhomt.R;

public final class DialogCashHomtPopupRewardsBinding implements ViewBinding {
  /**
   * Held as CardView because bind casts the root to that type; a layout with another root element
   * throws ClassCastException there.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clPointContainer;

  @NonNull
  public final ImageView ivPointIcon;

  @NonNull
  public final ImageView ivRouletteLucky;

  /**
   * The three LottieAnimationView fields come from the Lottie library; this class only finds them
   * and leaves playback to the code that uses the binding.
   */
  @NonNull
  public final LottieAnimationView lavCoinFinish;

  @NonNull
  public final LottieAnimationView lavCoinRolling;

  @NonNull
  public final LottieAnimationView lavCoindrop;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvCongrats;

  @NonNull
  public final TextView tvPrize;

  @NonNull
  public final TextView tvRewardPoint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View vUnderline;

  private DialogCashHomtPopupRewardsBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clPointContainer, @NonNull ImageView ivPointIcon,
      @NonNull ImageView ivRouletteLucky, @NonNull LottieAnimationView lavCoinFinish,
      @NonNull LottieAnimationView lavCoinRolling, @NonNull LottieAnimationView lavCoindrop,
      @NonNull TextView tvClose, @NonNull TextView tvCongrats, @NonNull TextView tvPrize,
      @NonNull TextView tvRewardPoint, @NonNull TextView tvTitle, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.clPointContainer = clPointContainer;
    this.ivPointIcon = ivPointIcon;
    this.ivRouletteLucky = ivRouletteLucky;
    this.lavCoinFinish = lavCoinFinish;
    this.lavCoinRolling = lavCoinRolling;
    this.lavCoindrop = lavCoindrop;
    this.tvClose = tvClose;
    this.tvCongrats = tvCongrats;
    this.tvPrize = tvPrize;
    this.tvRewardPoint = tvRewardPoint;
    this.tvTitle = tvTitle;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCashHomtPopupRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashHomtPopupRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a given parent provide layout parameters while the
    // addView call decides attachment; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_cash_homt_popup_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCashHomtPopupRewardsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found and control skips the return.
    missingId: {
      id = R.id.clPointContainer;
      ConstraintLayout clPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPointContainer == null) {
        break missingId;
      }

      id = R.id.ivPointIcon;
      ImageView ivPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPointIcon == null) {
        break missingId;
      }

      id = R.id.ivRouletteLucky;
      ImageView ivRouletteLucky = ViewBindings.findChildViewById(rootView, id);
      if (ivRouletteLucky == null) {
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

      id = R.id.lavCoindrop;
      LottieAnimationView lavCoindrop = ViewBindings.findChildViewById(rootView, id);
      if (lavCoindrop == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvCongrats;
      TextView tvCongrats = ViewBindings.findChildViewById(rootView, id);
      if (tvCongrats == null) {
        break missingId;
      }

      id = R.id.tvPrize;
      TextView tvPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvPrize == null) {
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

      id = R.id.vUnderline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the argument order must match the private
      // constructor's parameter list.
      return new DialogCashHomtPopupRewardsBinding((CardView) rootView, clPointContainer, ivPointIcon,
          ivRouletteLucky, lavCoinFinish, lavCoinRolling, lavCoindrop, tvClose, tvCongrats, tvPrize,
          tvRewardPoint, tvTitle, vUnderline);
    }
    // For example, if lavCoinRolling is absent, the four lookups before it pass, id is left as
    // R.id.lavCoinRolling and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
