/*
 * Wraps one quiz-card row in typed references to its child views, found once by id so callers
 * never search the tree again. Both inflate forms read the card layout and hand its root to bind.
 * bind looks up each required child in a fixed order and, at the first one absent, throws with
 * that id's resource name rather than return a partial object. The constructor is private, so
 * every instance comes out of bind with all fields set, and getRoot returns the same outer
 * container the lookups started from.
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

import com.dalritix.dalritix.R;

public final class ListitemHomeQuizCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSkeleton;

  @NonNull
  public final FrameLayout flQuizTitleIcon;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivPeopleIcon;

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

  @NonNull
  public final View vSkeleton1;

  @NonNull
  public final View vSkeleton2;

  @NonNull
  public final View vSkeleton3;

  @NonNull
  public final View vSkeleton4;

  @NonNull
  public final View vSkeleton5;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * when it is stored.
   */
  private ListitemHomeQuizCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSkeleton, @NonNull FrameLayout flQuizTitleIcon,
      @NonNull ImageView ivCashIcon, @NonNull ImageView ivPeopleIcon,
      @NonNull ImageView ivQuizIng, @NonNull ImageView ivQuizTitleIcon,
      @NonNull TextView tvCashLeft, @NonNull TextView tvPeopleCount,
      @NonNull TextView tvQuizTitle, @NonNull View vSkeleton1, @NonNull View vSkeleton2,
      @NonNull View vSkeleton3, @NonNull View vSkeleton4, @NonNull View vSkeleton5) {
    this.rootView = rootView;
    this.clSkeleton = clSkeleton;
    this.flQuizTitleIcon = flQuizTitleIcon;
    this.ivCashIcon = ivCashIcon;
    this.ivPeopleIcon = ivPeopleIcon;
    this.ivQuizIng = ivQuizIng;
    this.ivQuizTitleIcon = ivQuizTitleIcon;
    this.tvCashLeft = tvCashLeft;
    this.tvPeopleCount = tvPeopleCount;
    this.tvQuizTitle = tvQuizTitle;
    this.vSkeleton1 = vSkeleton1;
    this.vSkeleton2 = vSkeleton2;
    this.vSkeleton3 = vSkeleton3;
    this.vSkeleton4 = vSkeleton4;
    this.vSkeleton5 = vSkeleton5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHomeQuizCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot turn the root's own layout_ attributes into layout
    // params. Use the three-argument form when the row's container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeQuizCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. The parent only supplies
    // layout params here, and the view is added by hand below.
    View root = inflater.inflate(R.layout.listitem_home_quiz_card, parent, false);
    // attachToParent set to true needs a non-null parent, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeQuizCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each step stores the id before searching, so when a break skips the return, id still names
    // the view that was not found. For example, if ivCashIcon is absent, clSkeleton and
    // flQuizTitleIcon were already found and id holds R.id.ivCashIcon.
    missingId: {
      id = R.id.clSkeleton;
      ConstraintLayout clSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (clSkeleton == null) {
        break missingId;
      }

      id = R.id.flQuizTitleIcon;
      FrameLayout flQuizTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (flQuizTitleIcon == null) {
        break missingId;
      }

      id = R.id.ivCashIcon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.ivPeopleIcon;
      ImageView ivPeopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleIcon == null) {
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

      // The field is tvPeopleCount but the id searched is tv_people_count. Renaming that id in the
      // layout means changing this line, not the field.
      id = R.id.tv_people_count;
      TextView tvPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleCount == null) {
        break missingId;
      }

      id = R.id.tvQuizTitle;
      TextView tvQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.vSkeleton1;
      View vSkeleton1 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton1 == null) {
        break missingId;
      }

      id = R.id.vSkeleton2;
      View vSkeleton2 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton2 == null) {
        break missingId;
      }

      id = R.id.vSkeleton3;
      View vSkeleton3 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton3 == null) {
        break missingId;
      }

      id = R.id.vSkeleton4;
      View vSkeleton4 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton4 == null) {
        break missingId;
      }

      id = R.id.vSkeleton5;
      View vSkeleton5 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton5 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast throws ClassCastException if the
      // root given to bind is not a ConstraintLayout.
      return new ListitemHomeQuizCardBinding((ConstraintLayout) rootView, clSkeleton,
          flQuizTitleIcon, ivCashIcon, ivPeopleIcon, ivQuizIng, ivQuizTitleIcon, tvCashLeft,
          tvPeopleCount, tvQuizTitle, vSkeleton1, vSkeleton2, vSkeleton3, vSkeleton4, vSkeleton5);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
