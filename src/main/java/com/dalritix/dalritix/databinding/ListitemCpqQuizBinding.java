/*
 * Holds the quiz item's three ImageViews (ivCashIcon, ivQuizIng, ivQuizTitleIcon) and three
 * TextViews (tvCashLeft, tvPeopleCount, tvQuizTitle) under a ConstraintLayout root. inflate
 * creates the item and hands its root to bind. bind resolves the six children in that fixed order
 * and builds the holder only when every lookup succeeds; otherwise it throws, naming the first id
 * that failed.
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

public final class ListitemCpqQuizBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivQuizIng;

  @NonNull
  public final ImageView ivQuizTitleIcon;

  @NonNull
  public final TextView tvCashLeft;

  @NonNull
  public final TextView tvPeopleCount;

  @NonNull
  public final TextView tvQuizTitle;

  /**
   * Six child references plus the root, each stored once; nothing in the class changes them
   * afterwards.
   */
  private ListitemCpqQuizBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCashIcon, @NonNull ImageView ivQuizIng, @NonNull ImageView ivQuizTitleIcon, @NonNull TextView tvCashLeft, @NonNull TextView tvPeopleCount, @NonNull TextView tvQuizTitle) {
    this.rootView = rootView;
    this.ivCashIcon = ivCashIcon;
    this.ivQuizIng = ivQuizIng;
    this.ivQuizTitleIcon = ivQuizTitleIcon;
    this.tvCashLeft = tvCashLeft;
    this.tvPeopleCount = tvPeopleCount;
    this.tvQuizTitle = tvQuizTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCpqQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCpqQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachment is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.listitem_cpq_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCpqQuizBinding bind(@NonNull View rootView) {
    // Shared across all six checks; whichever check breaks leaves its id here for the message.
    int id;
    missingId: {
      id = R.id.ivCashIcon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }
      id = R.id.ivQuizIng;
      ImageView ivQuizIng = ViewBindings.findChildViewById(rootView, id);
      if (ivQuizIng == null) {
        break missingId;
      }
      id = R.id.ivQuizTitleIcon;
      ImageView ivQuizTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuizTitleIcon == null) {
        break missingId;
      }
      id = R.id.tvCashLeft;
      TextView tvCashLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCashLeft == null) {
        break missingId;
      }
      id = R.id.tvPeopleCount;
      TextView tvPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleCount == null) {
        break missingId;
      }
      id = R.id.tvQuizTitle;
      TextView tvQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      // Reached only after all six non-null checks, so every @NonNull field receives a real view.
      return new ListitemCpqQuizBinding((ConstraintLayout) rootView, ivCashIcon, ivQuizIng, ivQuizTitleIcon, tvCashLeft, tvPeopleCount, tvQuizTitle);
    }
    // If ivQuizIng and tvQuizTitle are both missing, the check for ivQuizIng fails first and its
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
