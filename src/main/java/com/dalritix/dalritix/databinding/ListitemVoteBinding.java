/*
 * Wraps one inflated vote row: a ConstraintLayout root with two images and six text views covering
 * profile, voted mark, rank, names, vote counts and the vote button. inflate always ends in bind,
 * which resolves eight children one by one in a fixed order. The first lookup that returns null
 * stops the chain, so only one missing id is ever reported even if several are absent. A complete
 * lookup yields a binding whose final fields stay tied to that single view tree.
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

public final class ListitemVoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivVotedMark;

  @NonNull
  public final TextView tvMyVoteCount;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvStarGroupName;

  @NonNull
  public final TextView tvStarName;

  @NonNull
  public final TextView tvTotalVoteCount;

  @NonNull
  public final TextView tvVoteButton;

  private ListitemVoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
      @NonNull ImageView ivVotedMark, @NonNull TextView tvMyVoteCount, @NonNull TextView tvRank,
      @NonNull TextView tvStarGroupName, @NonNull TextView tvStarName,
      @NonNull TextView tvTotalVoteCount, @NonNull TextView tvVoteButton) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivVotedMark = ivVotedMark;
    this.tvMyVoteCount = tvMyVoteCount;
    this.tvRank = tvRank;
    this.tvStarGroupName = tvStarGroupName;
    this.tvStarName = tvStarName;
    this.tvTotalVoteCount = tvTotalVoteCount;
    this.tvVoteButton = tvVoteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root takes no layout params
   * from a parent.
   */
  @NonNull
  public static ListitemVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees parent but never attaches; attaching is left to addView below, run only when
   * attachToParent is true and then requiring a non-null parent.
   */
  @NonNull
  public static ListitemVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order matches the field order; a view added to this binding needs its own check
      // here before the constructor call, or its field cannot be filled.
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_voted_mark;
      ImageView ivVotedMark = ViewBindings.findChildViewById(rootView, id);
      if (ivVotedMark == null) {
        break missingId;
      }

      id = R.id.tv_my_vote_count;
      TextView tvMyVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVoteCount == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_star_group_name;
      TextView tvStarGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvStarGroupName == null) {
        break missingId;
      }

      id = R.id.tv_star_name;
      TextView tvStarName = ViewBindings.findChildViewById(rootView, id);
      if (tvStarName == null) {
        break missingId;
      }

      // If everything up to tv_star_name is present and tv_total_vote_count is not, id is left at
      // that value and the last two lookups never run.
      id = R.id.tv_total_vote_count;
      TextView tvTotalVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVoteCount == null) {
        break missingId;
      }

      id = R.id.tv_vote_button;
      TextView tvVoteButton = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteButton == null) {
        break missingId;
      }

      // All eight locals are non-null here; the cast fails with ClassCastException if the root is
      // not a ConstraintLayout.
      return new ListitemVoteBinding((ConstraintLayout) rootView, ivProfile, ivVotedMark,
          tvMyVoteCount, tvRank, tvStarGroupName, tvStarName, tvTotalVoteCount, tvVoteButton);
    }
    // getResourceName turns the int id into its package:type/name form for the message, e.g.
    // com.dalritix.dalritix:id/tv_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
