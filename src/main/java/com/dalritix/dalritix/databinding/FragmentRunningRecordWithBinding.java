/*
 * Turns the layout fragment_running_record_with into a typed set of view references, built in the
 * same way. inflate builds the tree and passes its root to bind. bind looks up every required
 * child by id, in the fixed order of its steps, and calls the private constructor only once all of
 * them are found. Otherwise it throws a NullPointerException naming the first missing id. The
 * bound views include ConstraintLayout Groups, Lottie animation views, a CardView and plain views.
 * The binding only holds references to them and sets no visibility, text or animation itself, so
 * all such state is left to the code that uses the fields.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class FragmentRunningRecordWithBinding implements ViewBinding {
  /**
   * Root of the bound tree, which is the view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found like any other child, and holding it here changes nothing about its content.
   */
  @NonNull
  public final CardView cvWithRunning;

  /**
   * A ConstraintLayout Group is a helper that draws nothing. Setting its visibility or elevation
   * applies that value to every view it references, and which views those are is set in the
   * layout, not here.
   */
  @NonNull
  public final Group gpLastMonthRanking;

  @NonNull
  public final Group gpMonthRanking;

  /**
   * gpMonthRankingEmpty and gpMonthRankingFail are separate Groups, so their sets of views can be
   * shown or hidden independently of gpMonthRanking.
   */
  @NonNull
  public final Group gpMonthRankingEmpty;

  @NonNull
  public final Group gpMonthRankingFail;

  /**
   * The left, center and right variants of the cheer-up images, Lottie views, ranking texts and
   * dot views are separate fields with no array tying them together. Code that handles all three
   * must name each one.
   */
  @NonNull
  public final ImageView ivCheerUpCenter;

  @NonNull
  public final ImageView ivCheerUpLeft;

  @NonNull
  public final ImageView ivCheerUpRight;

  @NonNull
  public final ImageView ivMonthRankingLoadFail;

  /**
   * The binding neither loads nor starts any Lottie animation; it only keeps the
   * LottieAnimationView reference.
   */
  @NonNull
  public final LottieAnimationView lavRunCenter;

  @NonNull
  public final LottieAnimationView lavRunLeft;

  @NonNull
  public final LottieAnimationView lavRunRight;

  /**
   * The TextViews keep whatever text the layout gives them until a caller sets new text through
   * these fields.
   */
  @NonNull
  public final TextView tvCenterRanking;

  @NonNull
  public final TextView tvLastMonth;

  @NonNull
  public final TextView tvLastMonthDesc;

  @NonNull
  public final TextView tvLastMonthMyRanking;

  @NonNull
  public final TextView tvLeftRanking;

  @NonNull
  public final TextView tvMonthMyRankingDesc;

  @NonNull
  public final TextView tvMonthMyRankingTitle;

  @NonNull
  public final TextView tvMonthRanking;

  @NonNull
  public final TextView tvMonthRankingEmpty;

  @NonNull
  public final TextView tvMonthRankingLoadFail;

  @NonNull
  public final TextView tvRightRanking;

  /**
   * This field exists in FragmentRunningRecordMyBinding too. The two share an id name but are
   * distinct views in distinct trees, so setting one leaves the other unchanged.
   */
  @NonNull
  public final TextView tvWeeklyRecordDate;

  @NonNull
  public final TextView tvWithTotalParticipants;

  /**
   * The fields from here on are typed only as View, so any view carrying the matching id passes
   * the lookup.
   */
  @NonNull
  public final View vCheerUpCenterDot;

  @NonNull
  public final View vCheerUpLeftDot;

  @NonNull
  public final View vCheerUpRightDot;

  @NonNull
  public final View vLastMonthRanking;

  @NonNull
  public final View vMonthMyRanking;

  @NonNull
  public final View vMonthRankingEmpty;

  @NonNull
  public final View vMonthRankingLoadFail;

  /**
   * The last field bind looks up, so it is reported missing only when every earlier id was found.
   */
  @NonNull
  public final View vRunningTrack;

  private FragmentRunningRecordWithBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvWithRunning, @NonNull Group gpLastMonthRanking,
      @NonNull Group gpMonthRanking, @NonNull Group gpMonthRankingEmpty,
      @NonNull Group gpMonthRankingFail, @NonNull ImageView ivCheerUpCenter,
      @NonNull ImageView ivCheerUpLeft, @NonNull ImageView ivCheerUpRight,
      @NonNull ImageView ivMonthRankingLoadFail, @NonNull LottieAnimationView lavRunCenter,
      @NonNull LottieAnimationView lavRunLeft, @NonNull LottieAnimationView lavRunRight,
      @NonNull TextView tvCenterRanking, @NonNull TextView tvLastMonth,
      @NonNull TextView tvLastMonthDesc, @NonNull TextView tvLastMonthMyRanking,
      @NonNull TextView tvLeftRanking, @NonNull TextView tvMonthMyRankingDesc,
      @NonNull TextView tvMonthMyRankingTitle, @NonNull TextView tvMonthRanking,
      @NonNull TextView tvMonthRankingEmpty, @NonNull TextView tvMonthRankingLoadFail,
      @NonNull TextView tvRightRanking, @NonNull TextView tvWeeklyRecordDate,
      @NonNull TextView tvWithTotalParticipants, @NonNull View vCheerUpCenterDot,
      @NonNull View vCheerUpLeftDot, @NonNull View vCheerUpRightDot,
      @NonNull View vLastMonthRanking, @NonNull View vMonthMyRanking,
      @NonNull View vMonthRankingEmpty, @NonNull View vMonthRankingLoadFail,
      @NonNull View vRunningTrack) {
    this.rootView = rootView;
    this.cvWithRunning = cvWithRunning;
    this.gpLastMonthRanking = gpLastMonthRanking;
    this.gpMonthRanking = gpMonthRanking;
    this.gpMonthRankingEmpty = gpMonthRankingEmpty;
    this.gpMonthRankingFail = gpMonthRankingFail;
    this.ivCheerUpCenter = ivCheerUpCenter;
    this.ivCheerUpLeft = ivCheerUpLeft;
    this.ivCheerUpRight = ivCheerUpRight;
    this.ivMonthRankingLoadFail = ivMonthRankingLoadFail;
    this.lavRunCenter = lavRunCenter;
    this.lavRunLeft = lavRunLeft;
    this.lavRunRight = lavRunRight;
    this.tvCenterRanking = tvCenterRanking;
    this.tvLastMonth = tvLastMonth;
    this.tvLastMonthDesc = tvLastMonthDesc;
    this.tvLastMonthMyRanking = tvLastMonthMyRanking;
    this.tvLeftRanking = tvLeftRanking;
    this.tvMonthMyRankingDesc = tvMonthMyRankingDesc;
    this.tvMonthMyRankingTitle = tvMonthMyRankingTitle;
    this.tvMonthRanking = tvMonthRanking;
    this.tvMonthRankingEmpty = tvMonthRankingEmpty;
    this.tvMonthRankingLoadFail = tvMonthRankingLoadFail;
    this.tvRightRanking = tvRightRanking;
    this.tvWeeklyRecordDate = tvWeeklyRecordDate;
    this.tvWithTotalParticipants = tvWithTotalParticipants;
    this.vCheerUpCenterDot = vCheerUpCenterDot;
    this.vCheerUpLeftDot = vCheerUpLeftDot;
    this.vCheerUpRightDot = vCheerUpRightDot;
    this.vLastMonthRanking = vLastMonthRanking;
    this.vMonthMyRanking = vMonthMyRanking;
    this.vMonthRankingEmpty = vMonthRankingEmpty;
    this.vMonthRankingLoadFail = vMonthRankingLoadFail;
    this.vRunningTrack = vRunningTrack;
  }

  /**
   * Returns the root passed to bind, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentRunningRecordWithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentRunningRecordWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from
    // parent, while still returning the layout's own root for bind to cast.
    View root = inflater.inflate(R.layout.fragment_running_record_with, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps the returned view the
    // layout's root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout. All lookups happen before the
   * constructor, so a partly filled binding is never created.
   */
  @NonNull
  public static FragmentRunningRecordWithBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each break leaves this block early, skipping the return, so control reaches the throw with
    // id set to the lookup that failed.
    missingId: {
      id = R.id.cvWithRunning;
      // findChildViewById searches the views under rootView and casts the result to the declared
      // type. A view with this id but of another class throws ClassCastException rather than
      // returning null.
      CardView cvWithRunning = ViewBindings.findChildViewById(rootView, id);
      if (cvWithRunning == null) {
        break missingId;
      }

      id = R.id.gpLastMonthRanking;
      // Group is a View subclass and carries an id, so it is found by the same child search as
      // visible widgets.
      Group gpLastMonthRanking = ViewBindings.findChildViewById(rootView, id);
      if (gpLastMonthRanking == null) {
        break missingId;
      }

      id = R.id.gpMonthRanking;
      Group gpMonthRanking = ViewBindings.findChildViewById(rootView, id);
      if (gpMonthRanking == null) {
        break missingId;
      }

      id = R.id.gpMonthRankingEmpty;
      Group gpMonthRankingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (gpMonthRankingEmpty == null) {
        break missingId;
      }

      id = R.id.gpMonthRankingFail;
      Group gpMonthRankingFail = ViewBindings.findChildViewById(rootView, id);
      if (gpMonthRankingFail == null) {
        break missingId;
      }

      id = R.id.ivCheerUpCenter;
      ImageView ivCheerUpCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCheerUpCenter == null) {
        break missingId;
      }

      id = R.id.ivCheerUpLeft;
      ImageView ivCheerUpLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivCheerUpLeft == null) {
        break missingId;
      }

      id = R.id.ivCheerUpRight;
      ImageView ivCheerUpRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCheerUpRight == null) {
        break missingId;
      }

      id = R.id.ivMonthRankingLoadFail;
      ImageView ivMonthRankingLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthRankingLoadFail == null) {
        break missingId;
      }

      id = R.id.lavRunCenter;
      // The declared type here is LottieAnimationView, so the view with this id must be an
      // instance of that library class for the cast to succeed.
      LottieAnimationView lavRunCenter = ViewBindings.findChildViewById(rootView, id);
      if (lavRunCenter == null) {
        break missingId;
      }

      id = R.id.lavRunLeft;
      LottieAnimationView lavRunLeft = ViewBindings.findChildViewById(rootView, id);
      if (lavRunLeft == null) {
        break missingId;
      }

      id = R.id.lavRunRight;
      LottieAnimationView lavRunRight = ViewBindings.findChildViewById(rootView, id);
      if (lavRunRight == null) {
        break missingId;
      }

      id = R.id.tvCenterRanking;
      TextView tvCenterRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterRanking == null) {
        break missingId;
      }

      id = R.id.tvLastMonth;
      TextView tvLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonth == null) {
        break missingId;
      }

      id = R.id.tvLastMonthDesc;
      TextView tvLastMonthDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonthDesc == null) {
        break missingId;
      }

      id = R.id.tvLastMonthMyRanking;
      TextView tvLastMonthMyRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonthMyRanking == null) {
        break missingId;
      }

      id = R.id.tvLeftRanking;
      TextView tvLeftRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRanking == null) {
        break missingId;
      }

      id = R.id.tvMonthMyRankingDesc;
      TextView tvMonthMyRankingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthMyRankingDesc == null) {
        break missingId;
      }

      id = R.id.tvMonthMyRankingTitle;
      TextView tvMonthMyRankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthMyRankingTitle == null) {
        break missingId;
      }

      id = R.id.tvMonthRanking;
      TextView tvMonthRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthRanking == null) {
        break missingId;
      }

      id = R.id.tvMonthRankingEmpty;
      TextView tvMonthRankingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthRankingEmpty == null) {
        break missingId;
      }

      id = R.id.tvMonthRankingLoadFail;
      TextView tvMonthRankingLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthRankingLoadFail == null) {
        break missingId;
      }

      id = R.id.tvRightRanking;
      TextView tvRightRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRanking == null) {
        break missingId;
      }

      id = R.id.tvWeeklyRecordDate;
      TextView tvWeeklyRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyRecordDate == null) {
        break missingId;
      }

      id = R.id.tvWithTotalParticipants;
      TextView tvWithTotalParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvWithTotalParticipants == null) {
        break missingId;
      }

      id = R.id.vCheerUpCenterDot;
      View vCheerUpCenterDot = ViewBindings.findChildViewById(rootView, id);
      if (vCheerUpCenterDot == null) {
        break missingId;
      }

      id = R.id.vCheerUpLeftDot;
      View vCheerUpLeftDot = ViewBindings.findChildViewById(rootView, id);
      if (vCheerUpLeftDot == null) {
        break missingId;
      }

      id = R.id.vCheerUpRightDot;
      View vCheerUpRightDot = ViewBindings.findChildViewById(rootView, id);
      if (vCheerUpRightDot == null) {
        break missingId;
      }

      id = R.id.vLastMonthRanking;
      View vLastMonthRanking = ViewBindings.findChildViewById(rootView, id);
      if (vLastMonthRanking == null) {
        break missingId;
      }

      id = R.id.vMonthMyRanking;
      View vMonthMyRanking = ViewBindings.findChildViewById(rootView, id);
      if (vMonthMyRanking == null) {
        break missingId;
      }

      id = R.id.vMonthRankingEmpty;
      View vMonthRankingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vMonthRankingEmpty == null) {
        break missingId;
      }

      id = R.id.vMonthRankingLoadFail;
      View vMonthRankingLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (vMonthRankingLoadFail == null) {
        break missingId;
      }

      id = R.id.vRunningTrack;
      View vRunningTrack = ViewBindings.findChildViewById(rootView, id);
      if (vRunningTrack == null) {
        // Example: if every lookup up to vMonthRankingLoadFail succeeds but vRunningTrack is
        // absent, id holds R.id.vRunningTrack at this break and the message names that id.
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root throws
      // ClassCastException here, even after every lookup has passed.
      return new FragmentRunningRecordWithBinding((ConstraintLayout) rootView, cvWithRunning,
          gpLastMonthRanking, gpMonthRanking, gpMonthRankingEmpty, gpMonthRankingFail,
          ivCheerUpCenter, ivCheerUpLeft, ivCheerUpRight, ivMonthRankingLoadFail, lavRunCenter,
          lavRunLeft, lavRunRight, tvCenterRanking, tvLastMonth, tvLastMonthDesc,
          tvLastMonthMyRanking, tvLeftRanking, tvMonthMyRankingDesc, tvMonthMyRankingTitle,
          tvMonthRanking, tvMonthRankingEmpty, tvMonthRankingLoadFail, tvRightRanking,
          tvWeeklyRecordDate, tvWithTotalParticipants, vCheerUpCenterDot, vCheerUpLeftDot,
          vCheerUpRightDot, vLastMonthRanking, vMonthMyRanking, vMonthRankingEmpty,
          vMonthRankingLoadFail, vRunningTrack);
    }
    // getResourceName yields the full package:type/entry name, which the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and is not caught here, so it propagates to whoever called
    // inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
