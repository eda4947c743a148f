/*
 * Binds the vote favorite header layout: a ConstraintLayout root plus nineteen typed references,
 * which are the root again as clParent, two constraint Groups, six ImageViews, nine TextViews and
 * a plain divider View. The inflate overloads build the tree from layout_vote_favorite_header and
 * pass the root to bind. bind first takes clParent from the root itself, then looks up the other
 * eighteen children by id in declaration order. Only when every lookup succeeds does the private
 * constructor store them; the first miss aborts with a NullPointerException naming that id. All
 * fields are final and set once, so a holder always reflects the tree it was bound to.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutVoteFavoriteHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind assigns it from the cast root instead of a lookup, so it can
   * never be reported missing and the two references are interchangeable.
   */
  @NonNull
  public final ConstraintLayout clParent;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Toggling
   * gVoteStarInfo or gWinInfo therefore shows or hides several children at once rather than a
   * single view.
   */
  @NonNull
  public final Group gVoteStarInfo;

  @NonNull
  public final Group gWinInfo;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivFirstPrize;

  @NonNull
  public final ImageView ivFirstPrizeWin;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivSecondPrize;

  @NonNull
  public final ImageView ivVoteIcon;

  @NonNull
  public final TextView tvDday;

  @NonNull
  public final TextView tvFinishedButton;

  @NonNull
  public final TextView tvFirstPrizeName;

  @NonNull
  public final TextView tvFirstPrizeNameWin;

  @NonNull
  public final TextView tvSecondPrizeName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalVoteCount;

  @NonNull
  public final TextView tvVoteDifference;

  @NonNull
  public final TextView tvWin;

  /**
   * Typed as plain View, so any View subclass carrying v_divider satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View vDivider;

  /**
   * Parameters come in the same order bind passes them. Many share a type, so swapping two
   * TextView arguments would still compile but wire the wrong views to fields.
   */
  private LayoutVoteFavoriteHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull Group gVoteStarInfo, @NonNull Group gWinInfo,
      @NonNull ImageView ivContent, @NonNull ImageView ivFirstPrize,
      @NonNull ImageView ivFirstPrizeWin, @NonNull ImageView ivLive,
      @NonNull ImageView ivSecondPrize, @NonNull ImageView ivVoteIcon, @NonNull TextView tvDday,
      @NonNull TextView tvFinishedButton, @NonNull TextView tvFirstPrizeName,
      @NonNull TextView tvFirstPrizeNameWin, @NonNull TextView tvSecondPrizeName,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalVoteCount,
      @NonNull TextView tvVoteDifference, @NonNull TextView tvWin, @NonNull View vDivider) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.gVoteStarInfo = gVoteStarInfo;
    this.gWinInfo = gWinInfo;
    this.ivContent = ivContent;
    this.ivFirstPrize = ivFirstPrize;
    this.ivFirstPrizeWin = ivFirstPrizeWin;
    this.ivLive = ivLive;
    this.ivSecondPrize = ivSecondPrize;
    this.ivVoteIcon = ivVoteIcon;
    this.tvDday = tvDday;
    this.tvFinishedButton = tvFinishedButton;
    this.tvFirstPrizeName = tvFirstPrizeName;
    this.tvFirstPrizeNameWin = tvFirstPrizeNameWin;
    this.tvSecondPrizeName = tvSecondPrizeName;
    this.tvTitle = tvTitle;
    this.tvTotalVoteCount = tvTotalVoteCount;
    this.tvVoteDifference = tvVoteDifference;
    this.tvWin = tvWin;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoteFavoriteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoteFavoriteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is left to the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vote_favorite_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoteFavoriteHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another class fails with ClassCastException
      // instead of a missing-id message. clParent needs no null check.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      // If g_vote_star_info is absent, id stays at this value and the exception names it, even
      // when later views such as tv_win are also absent.
      id = R.id.g_vote_star_info;
      Group gVoteStarInfo = ViewBindings.findChildViewById(rootView, id);
      if (gVoteStarInfo == null) {
        break missingId;
      }

      id = R.id.g_win_info;
      Group gWinInfo = ViewBindings.findChildViewById(rootView, id);
      if (gWinInfo == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_first_prize;
      ImageView ivFirstPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstPrize == null) {
        break missingId;
      }

      id = R.id.iv_first_prize_win;
      ImageView ivFirstPrizeWin = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstPrizeWin == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.iv_second_prize;
      ImageView ivSecondPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondPrize == null) {
        break missingId;
      }

      id = R.id.iv_vote_icon;
      ImageView ivVoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteIcon == null) {
        break missingId;
      }

      // TextView lookups begin here. Each result is cast to TextView at assignment, so a
      // differently typed view under one of these ids throws ClassCastException rather than
      // reporting a missing id.
      id = R.id.tv_dday;
      TextView tvDday = ViewBindings.findChildViewById(rootView, id);
      if (tvDday == null) {
        break missingId;
      }

      id = R.id.tv_finished_button;
      TextView tvFinishedButton = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishedButton == null) {
        break missingId;
      }

      id = R.id.tv_first_prize_name;
      TextView tvFirstPrizeName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPrizeName == null) {
        break missingId;
      }

      id = R.id.tv_first_prize_name_win;
      TextView tvFirstPrizeNameWin = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPrizeNameWin == null) {
        break missingId;
      }

      id = R.id.tv_second_prize_name;
      TextView tvSecondPrizeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPrizeName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_vote_count;
      TextView tvTotalVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVoteCount == null) {
        break missingId;
      }

      id = R.id.tv_vote_difference;
      TextView tvVoteDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteDifference == null) {
        break missingId;
      }

      id = R.id.tv_win;
      TextView tvWin = ViewBindings.findChildViewById(rootView, id);
      if (tvWin == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every one of the eighteen searched views was
      // found.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // rootView is cast again for the root field. Since clParent came from the same cast, both
      // fields point at one ConstraintLayout.
      return new LayoutVoteFavoriteHeaderBinding((ConstraintLayout) rootView, clParent, gVoteStarInfo,
          gWinInfo, ivContent, ivFirstPrize, ivFirstPrizeWin, ivLive, ivSecondPrize, ivVoteIcon,
          tvDday, tvFinishedButton, tvFirstPrizeName, tvFirstPrizeNameWin, tvSecondPrizeName,
          tvTitle, tvTotalVoteCount, tvVoteDifference, tvWin, vDivider);
    }
    // Only the break paths reach here. The message is the fixed prefix followed by the full
    // resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
