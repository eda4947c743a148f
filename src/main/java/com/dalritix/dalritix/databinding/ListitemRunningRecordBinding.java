/*
 * Holds typed references to the views of the running-record list item, found by id under a
 * ConstraintLayout root. inflate inflates the layout and hands its root to bind. bind looks up
 * each required child in turn, then either builds the binding or throws with the name of the first
 * id it could not find. The root view serves both as getRoot() and as clParent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemRunningRecordBinding implements ViewBinding {
  /**
   * This is the same object as clParent; both are the cast root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group bestHistoryGroup;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView tvAvgPace;

  @NonNull
  public final TextView tvAvgPaceTitle;

  @NonNull
  public final TextView tvBestHistoryNotFound;

  @NonNull
  public final TextView tvChallengeDay;

  @NonNull
  public final TextView tvChallengeDayTitle;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceTitle;

  @NonNull
  public final View vBestHistoryBg;

  private ListitemRunningRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bestHistoryGroup, @NonNull ConstraintLayout clParent,
      @NonNull TextView tvAvgPace, @NonNull TextView tvAvgPaceTitle,
      @NonNull TextView tvBestHistoryNotFound, @NonNull TextView tvChallengeDay,
      @NonNull TextView tvChallengeDayTitle, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceTitle, @NonNull View vBestHistoryBg) {
    this.rootView = rootView;
    this.bestHistoryGroup = bestHistoryGroup;
    this.clParent = clParent;
    this.tvAvgPace = tvAvgPace;
    this.tvAvgPaceTitle = tvAvgPaceTitle;
    this.tvBestHistoryNotFound = tvBestHistoryNotFound;
    this.tvChallengeDay = tvChallengeDay;
    this.tvChallengeDayTitle = tvChallengeDayTitle;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.vBestHistoryBg = vBestHistoryBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRunningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root itself, and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRunningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attaching off and added afterwards. The returned root is
    // therefore the item view itself, not the parent that LayoutInflater.inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.listitem_running_record, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRunningRecordBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the code after the block can name the one that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labelled block; normal completion always ends in the
    // return at its end.
    missingId: {
      id = R.id.bestHistoryGroup;
      Group bestHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (bestHistoryGroup == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.tvAvgPace;
      TextView tvAvgPace = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPace == null) {
        break missingId;
      }

      id = R.id.tvAvgPaceTitle;
      TextView tvAvgPaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPaceTitle == null) {
        break missingId;
      }

      id = R.id.tvBestHistoryNotFound;
      TextView tvBestHistoryNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvBestHistoryNotFound == null) {
        break missingId;
      }

      id = R.id.tvChallengeDay;
      TextView tvChallengeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeDay == null) {
        break missingId;
      }

      id = R.id.tvChallengeDayTitle;
      TextView tvChallengeDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeDayTitle == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceTitle;
      TextView tvDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTitle == null) {
        break missingId;
      }

      id = R.id.vBestHistoryBg;
      View vBestHistoryBg = ViewBindings.findChildViewById(rootView, id);
      if (vBestHistoryBg == null) {
        break missingId;
      }

      return new ListitemRunningRecordBinding((ConstraintLayout) rootView, bestHistoryGroup,
          clParent, tvAvgPace, tvAvgPaceTitle, tvBestHistoryNotFound, tvChallengeDay,
          tvChallengeDayTitle, tvDistance, tvDistanceTitle, vBestHistoryBg);
    }
    // This is reached only through break missingId. For example, if tvDistance is absent, id still
    // holds R.id.tvDistance and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
