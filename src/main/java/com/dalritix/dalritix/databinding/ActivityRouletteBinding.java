/*
 * Binds the activity_roulette layout, whose root is a ConstraintLayout, to thirteen public fields,
 * one of which is itself a binding for an included layout. inflate inflates detached, optionally
 * attaches the root to the given parent, and passes it to bind. bind resolves each id in
 * declaration order and stops at the first one missing. When all are found, it builds the binding
 * in a single constructor call. For the included layout, it builds the nested binding as soon as
 * that view is found.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class ActivityRouletteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdLoading;

  @NonNull
  public final ConstraintLayout clRouletteInnerBody;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView ivAdLoading;

  @NonNull
  public final ImageView ivRouletteBody;

  @NonNull
  public final ImageView ivRoulettePlayButton;

  @NonNull
  public final ImageView ivRouletteTitle;

  @NonNull
  public final ImageView ivRouletteTouch;

  @NonNull
  public final LottieAnimationView lavProgress;

  /**
   * Holds the nested binding object, not the included layout's root view; callers reach the
   * included views through its own fields.
   */
  @NonNull
  public final LayoutRouletteWinnerBinding layoutRouletteWinner;

  @NonNull
  public final LinearLayout llAppbar;

  @NonNull
  public final TextView logTextView;

  @NonNull
  public final ScrollView svLog;

  /**
   * Private, so a binding is obtained only through bind, after every view and the nested binding
   * exist.
   */
  private ActivityRouletteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAdLoading, @NonNull ConstraintLayout clRouletteInnerBody,
      @NonNull FrameLayout flProgress, @NonNull ImageView ivAdLoading,
      @NonNull ImageView ivRouletteBody, @NonNull ImageView ivRoulettePlayButton,
      @NonNull ImageView ivRouletteTitle, @NonNull ImageView ivRouletteTouch,
      @NonNull LottieAnimationView lavProgress,
      @NonNull LayoutRouletteWinnerBinding layoutRouletteWinner, @NonNull LinearLayout llAppbar,
      @NonNull TextView logTextView, @NonNull ScrollView svLog) {
    this.rootView = rootView;
    this.clAdLoading = clAdLoading;
    this.clRouletteInnerBody = clRouletteInnerBody;
    this.flProgress = flProgress;
    this.ivAdLoading = ivAdLoading;
    this.ivRouletteBody = ivRouletteBody;
    this.ivRoulettePlayButton = ivRoulettePlayButton;
    this.ivRouletteTitle = ivRouletteTitle;
    this.ivRouletteTouch = ivRouletteTouch;
    this.lavProgress = lavProgress;
    this.layoutRouletteWinner = layoutRouletteWinner;
    this.llAppbar = llAppbar;
    this.logTextView = logTextView;
    this.svLog = svLog;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, returning a detached root with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because attaching here would make LayoutInflater return the parent
    // instead of the roulette root that bind must search. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_roulette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouletteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found. If iv_roulette_touch is missing, the message names it and lav_progress and the later
    // ids are never searched.
    missingId: {
      id = R.id.cl_ad_loading;
      ConstraintLayout clAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (clAdLoading == null) {
        break missingId;
      }

      id = R.id.cl_roulette_inner_body;
      ConstraintLayout clRouletteInnerBody = ViewBindings.findChildViewById(rootView, id);
      if (clRouletteInnerBody == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.iv_ad_loading;
      ImageView ivAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLoading == null) {
        break missingId;
      }

      id = R.id.iv_roulette_body;
      ImageView ivRouletteBody = ViewBindings.findChildViewById(rootView, id);
      if (ivRouletteBody == null) {
        break missingId;
      }

      id = R.id.iv_roulette_play_button;
      ImageView ivRoulettePlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivRoulettePlayButton == null) {
        break missingId;
      }

      id = R.id.iv_roulette_title;
      ImageView ivRouletteTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivRouletteTitle == null) {
        break missingId;
      }

      id = R.id.iv_roulette_touch;
      ImageView ivRouletteTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivRouletteTouch == null) {
        break missingId;
      }

      id = R.id.lav_progress;
      LottieAnimationView lavProgress = ViewBindings.findChildViewById(rootView, id);
      if (lavProgress == null) {
        break missingId;
      }

      // The included layout's root is fetched as a plain View, because only its presence is
      // checked here; LayoutRouletteWinnerBinding.bind then wraps it.
      id = R.id.layoutRouletteWinner;
      View layoutRouletteWinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutRouletteWinner == null) {
        break missingId;
      }
      // The nested binding is built before ll_appbar and the remaining views are looked up, so it
      // can be created even when bind later throws because one of those views is missing.
      LayoutRouletteWinnerBinding binding_layoutRouletteWinner = LayoutRouletteWinnerBinding.bind(layoutRouletteWinner);

      id = R.id.ll_appbar;
      LinearLayout llAppbar = ViewBindings.findChildViewById(rootView, id);
      if (llAppbar == null) {
        break missingId;
      }

      id = R.id.logTextView;
      TextView logTextView = ViewBindings.findChildViewById(rootView, id);
      if (logTextView == null) {
        break missingId;
      }

      id = R.id.sv_log;
      ScrollView svLog = ViewBindings.findChildViewById(rootView, id);
      if (svLog == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or ClassCastException is thrown.
      return new ActivityRouletteBinding((ConstraintLayout) rootView, clAdLoading,
          clRouletteInnerBody, flProgress, ivAdLoading, ivRouletteBody, ivRoulettePlayButton,
          ivRouletteTitle, ivRouletteTouch, lavProgress, binding_layoutRouletteWinner, llAppbar,
          logTextView, svLog);
    }
    // Converts the missing numeric id into its package:type/entry name so the exception identifies
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
