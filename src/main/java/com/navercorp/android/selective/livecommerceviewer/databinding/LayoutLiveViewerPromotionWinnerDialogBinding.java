/*
 * Binds the views of the promotion winner dialog layout to typed, non-null fields so callers avoid
 * repeated ID lookups. Both inflate overloads create the layout's root view and pass it to bind.
 * bind searches for each child ID in a fixed order, casts the root to ConstraintLayout and builds
 * the instance through the private constructor. If any child is absent, bind throws an exception
 * that names the first ID it failed to find.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutLiveViewerPromotionWinnerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btWinnerShipment;

  @NonNull
  public final CardView cardViewRoundClip;

  @NonNull
  public final AppCompatImageView ivPromotionWinnerEffect;

  @NonNull
  public final AppCompatImageView ivWinnerMain;

  /**
   * Despite its prefix this is an image view, and bind looks it up with the same
   * AppCompatImageView type.
   */
  @NonNull
  public final AppCompatImageView tvWelcome;

  @NonNull
  public final AppCompatTextView tvWinnerClose;

  @NonNull
  public final AppCompatTextView tvWinnerGiveawayName;

  @NonNull
  public final AppCompatTextView tvWinnerGiveawaySubtitle;

  @NonNull
  public final AppCompatTextView tvWinnerResultMessage;

  @NonNull
  public final AppCompatTextView tvWinnerShipmentInputDeadline;

  @NonNull
  public final AppCompatTextView tvWinnerUserName;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field of a built
   * instance is ever null.
   */
  private LayoutLiveViewerPromotionWinnerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btWinnerShipment, @NonNull CardView cardViewRoundClip,
      @NonNull AppCompatImageView ivPromotionWinnerEffect,
      @NonNull AppCompatImageView ivWinnerMain, @NonNull AppCompatImageView tvWelcome,
      @NonNull AppCompatTextView tvWinnerClose, @NonNull AppCompatTextView tvWinnerGiveawayName,
      @NonNull AppCompatTextView tvWinnerGiveawaySubtitle,
      @NonNull AppCompatTextView tvWinnerResultMessage,
      @NonNull AppCompatTextView tvWinnerShipmentInputDeadline,
      @NonNull AppCompatTextView tvWinnerUserName) {
    this.rootView = rootView;
    this.btWinnerShipment = btWinnerShipment;
    this.cardViewRoundClip = cardViewRoundClip;
    this.ivPromotionWinnerEffect = ivPromotionWinnerEffect;
    this.ivWinnerMain = ivWinnerMain;
    this.tvWelcome = tvWelcome;
    this.tvWinnerClose = tvWinnerClose;
    this.tvWinnerGiveawayName = tvWinnerGiveawayName;
    this.tvWinnerGiveawaySubtitle = tvWinnerGiveawaySubtitle;
    this.tvWinnerResultMessage = tvWinnerResultMessage;
    this.tvWinnerShipmentInputDeadline = tvWinnerShipmentInputDeadline;
    this.tvWinnerUserName = tvWinnerUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view that was passed to bind, cast to ConstraintLayout, not any parent it was
    // attached to.
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerPromotionWinnerDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerPromotionWinnerDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. Passing the parent still
    // lets the root's layout params be created for that parent type.
    View root = inflater.inflate(R.layout.layout_live_viewer_promotion_winner_dialog, parent, false);
    if (attachToParent) {
      // The root is attached by hand because inflate with attach set to true would return the
      // parent, and bind needs the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerPromotionWinnerDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step assigns id before searching, so a break leaves id set to the view that failed.
    // Since the order is fixed, if both card_view_round_clip and tv_winner_close were absent, the
    // error would name card_view_round_clip.
    missingId: {
      id = R.id.bt_winner_shipment;
      // findChildViewById returns null when no child has the ID. A child that has the ID but a
      // different view type fails at this typed assignment with a ClassCastException instead of
      // the missing-view error.
      AppCompatTextView btWinnerShipment = ViewBindings.findChildViewById(rootView, id);
      if (btWinnerShipment == null) {
        break missingId;
      }

      id = R.id.card_view_round_clip;
      CardView cardViewRoundClip = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRoundClip == null) {
        break missingId;
      }

      id = R.id.iv_promotion_winner_effect;
      AppCompatImageView ivPromotionWinnerEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionWinnerEffect == null) {
        break missingId;
      }

      id = R.id.iv_winner_main;
      AppCompatImageView ivWinnerMain = ViewBindings.findChildViewById(rootView, id);
      if (ivWinnerMain == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      AppCompatImageView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tv_winner_close;
      AppCompatTextView tvWinnerClose = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerClose == null) {
        break missingId;
      }

      id = R.id.tv_winner_giveaway_name;
      AppCompatTextView tvWinnerGiveawayName = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerGiveawayName == null) {
        break missingId;
      }

      id = R.id.tv_winner_giveaway_subtitle;
      AppCompatTextView tvWinnerGiveawaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerGiveawaySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_winner_result_message;
      AppCompatTextView tvWinnerResultMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerResultMessage == null) {
        break missingId;
      }

      id = R.id.tv_winner_shipment_input_deadline;
      AppCompatTextView tvWinnerShipmentInputDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerShipmentInputDeadline == null) {
        break missingId;
      }

      id = R.id.tv_winner_user_name;
      AppCompatTextView tvWinnerUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerUserName == null) {
        break missingId;
      }

      // If the layout's root element is not a ConstraintLayout, this cast throws even though every
      // child was found.
      return new LayoutLiveViewerPromotionWinnerDialogBinding((ConstraintLayout) rootView,
          btWinnerShipment, cardViewRoundClip, ivPromotionWinnerEffect, ivWinnerMain, tvWelcome,
          tvWinnerClose, tvWinnerGiveawayName, tvWinnerGiveawaySubtitle, tvWinnerResultMessage,
          tvWinnerShipmentInputDeadline, tvWinnerUserName);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form of the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that catch a different
    // exception type will not handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
