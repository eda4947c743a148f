/*
 * Holds typed references to the views of the activity_cpq_quiz_list layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * finds each of the twenty-eight required views by id, in field order, and passes them to the
 * private constructor. If any lookup returns null, it throws a NullPointerException carrying the
 * resource name of the first missing id. A caller therefore gets either a binding whose fields are
 * all non-null or no binding at all.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

/**
 * Instances come only from bind, which either fills every field or throws; nothing else can
 * construct one with missing views.
 */
public final class ActivityCpqQuizListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name keeps the leading capital of its id, Iv_top_move, unlike the other fields.
   */
  @NonNull
  public final ImageView IvTopMove;

  @NonNull
  public final ConstraintLayout clLiveBroadcastButton;

  @NonNull
  public final ConstraintLayout clTimer;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flErrorView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final FrameLayout flTopMove;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references rather
   * than to a view of its own.
   */
  @NonNull
  public final Group groupLiveBroadcastToolTip;

  @NonNull
  public final ImageView ivLiveBroadcastIngThumnail;

  @NonNull
  public final ImageView ivLiveBroadcastScheduleTooltipEdge;

  /**
   * A Lottie animation view, typed to the airbnb Lottie class, so callers can drive its animation
   * without a cast.
   */
  @NonNull
  public final LottieAnimationView lavLiveBroadcastButton;

  /**
   * Typed as NestedScrollView so scroll position and nested scrolling can be controlled directly.
   */
  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlLiveBroadcastCurrently;

  @NonNull
  public final RecyclerView rvQuizList;

  @NonNull
  public final TextView tvLiveBroadcastIngCash;

  @NonNull
  public final TextView tvLiveBroadcastIngContent;

  @NonNull
  public final TextView tvLiveBroadcastIngTitle;

  @NonNull
  public final TextView tvLiveBroadcastPast;

  @NonNull
  public final TextView tvLiveBroadcastSchedule;

  @NonNull
  public final TextView tvLiveBroadcastScheduleTooltip;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerText;

  /**
   * This and the other View-typed fields are bound with the plain View type, so only View methods
   * are available without a cast.
   */
  @NonNull
  public final View vLiveBroadcastDividerBottom;

  @NonNull
  public final View vLiveBroadcastDividerCenter;

  @NonNull
  public final View vLiveBroadcastDividerTop;

  @NonNull
  public final View vLiveBroadcastMenuBottom;

  @NonNull
  public final View vLiveBroadcastReady;

  /**
   * Private so that the only path to an instance runs through bind's checks; the argument order
   * must match the call in bind exactly, because many arguments share a type.
   */
  private ActivityCpqQuizListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView IvTopMove, @NonNull ConstraintLayout clLiveBroadcastButton,
      @NonNull ConstraintLayout clTimer, @NonNull FrameLayout flBanner,
      @NonNull FrameLayout flErrorView, @NonNull FrameLayout flProgress,
      @NonNull FrameLayout flTopMove, @NonNull Group groupLiveBroadcastToolTip,
      @NonNull ImageView ivLiveBroadcastIngThumnail,
      @NonNull ImageView ivLiveBroadcastScheduleTooltipEdge,
      @NonNull LottieAnimationView lavLiveBroadcastButton, @NonNull NestedScrollView nsvScroll,
      @NonNull ProgressBar pbProgress, @NonNull RelativeLayout rlLiveBroadcastCurrently,
      @NonNull RecyclerView rvQuizList, @NonNull TextView tvLiveBroadcastIngCash,
      @NonNull TextView tvLiveBroadcastIngContent, @NonNull TextView tvLiveBroadcastIngTitle,
      @NonNull TextView tvLiveBroadcastPast, @NonNull TextView tvLiveBroadcastSchedule,
      @NonNull TextView tvLiveBroadcastScheduleTooltip, @NonNull TextView tvTimer,
      @NonNull TextView tvTimerText, @NonNull View vLiveBroadcastDividerBottom,
      @NonNull View vLiveBroadcastDividerCenter, @NonNull View vLiveBroadcastDividerTop,
      @NonNull View vLiveBroadcastMenuBottom, @NonNull View vLiveBroadcastReady) {
    this.rootView = rootView;
    this.IvTopMove = IvTopMove;
    this.clLiveBroadcastButton = clLiveBroadcastButton;
    this.clTimer = clTimer;
    this.flBanner = flBanner;
    this.flErrorView = flErrorView;
    this.flProgress = flProgress;
    this.flTopMove = flTopMove;
    this.groupLiveBroadcastToolTip = groupLiveBroadcastToolTip;
    this.ivLiveBroadcastIngThumnail = ivLiveBroadcastIngThumnail;
    this.ivLiveBroadcastScheduleTooltipEdge = ivLiveBroadcastScheduleTooltipEdge;
    this.lavLiveBroadcastButton = lavLiveBroadcastButton;
    this.nsvScroll = nsvScroll;
    this.pbProgress = pbProgress;
    this.rlLiveBroadcastCurrently = rlLiveBroadcastCurrently;
    this.rvQuizList = rvQuizList;
    this.tvLiveBroadcastIngCash = tvLiveBroadcastIngCash;
    this.tvLiveBroadcastIngContent = tvLiveBroadcastIngContent;
    this.tvLiveBroadcastIngTitle = tvLiveBroadcastIngTitle;
    this.tvLiveBroadcastPast = tvLiveBroadcastPast;
    this.tvLiveBroadcastSchedule = tvLiveBroadcastSchedule;
    this.tvLiveBroadcastScheduleTooltip = tvLiveBroadcastScheduleTooltip;
    this.tvTimer = tvTimer;
    this.tvTimerText = tvTimerText;
    this.vLiveBroadcastDividerBottom = vLiveBroadcastDividerBottom;
    this.vLiveBroadcastDividerCenter = vLiveBroadcastDividerCenter;
    this.vLiveBroadcastDividerTop = vLiveBroadcastDividerTop;
    this.vLiveBroadcastMenuBottom = vLiveBroadcastMenuBottom;
    this.vLiveBroadcastReady = vLiveBroadcastReady;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so it is always the layout's root.
    return rootView;
  }

  @NonNull
  public static ActivityCpqQuizListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root has no layout params from a container until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpqQuizListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root, not the parent. A
    // non-null parent still provides layout params, and attaching happens through addView just
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_cpq_quiz_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpqQuizListBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before calling findViewById, so when a null result breaks out of this
    // block, id still holds the missing view's id for the error message.
    missingId: {
      // Lookups run in field order, so a layout missing both Iv_top_move and tv_timer reports only
      // Iv_top_move.
      id = R.id.Iv_top_move;
      ImageView IvTopMove = rootView.findViewById(id);
      if (IvTopMove == null) {
        break missingId;
      }

      id = R.id.cl_live_broadcast_button;
      ConstraintLayout clLiveBroadcastButton = rootView.findViewById(id);
      if (clLiveBroadcastButton == null) {
        break missingId;
      }

      id = R.id.cl_timer;
      ConstraintLayout clTimer = rootView.findViewById(id);
      if (clTimer == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = rootView.findViewById(id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_error_view;
      FrameLayout flErrorView = rootView.findViewById(id);
      if (flErrorView == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.fl_top_move;
      FrameLayout flTopMove = rootView.findViewById(id);
      if (flTopMove == null) {
        break missingId;
      }

      // findViewById with the Group type still needs the Group to be in this hierarchy; a Group
      // declared elsewhere counts as missing.
      id = R.id.group_live_broadcast_tool_tip;
      Group groupLiveBroadcastToolTip = rootView.findViewById(id);
      if (groupLiveBroadcastToolTip == null) {
        break missingId;
      }

      id = R.id.iv_live_broadcast_ing_thumnail;
      ImageView ivLiveBroadcastIngThumnail = rootView.findViewById(id);
      if (ivLiveBroadcastIngThumnail == null) {
        break missingId;
      }

      id = R.id.iv_live_broadcast_schedule_tooltip_edge;
      ImageView ivLiveBroadcastScheduleTooltipEdge = rootView.findViewById(id);
      if (ivLiveBroadcastScheduleTooltipEdge == null) {
        break missingId;
      }

      // Resolved through the Lottie library's view class, so the layout must declare a
      // LottieAnimationView or a subclass under this id.
      id = R.id.lav_live_broadcast_button;
      LottieAnimationView lavLiveBroadcastButton = rootView.findViewById(id);
      if (lavLiveBroadcastButton == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = rootView.findViewById(id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rl_live_broadcast_currently;
      RelativeLayout rlLiveBroadcastCurrently = rootView.findViewById(id);
      if (rlLiveBroadcastCurrently == null) {
        break missingId;
      }

      id = R.id.rv_quiz_list;
      RecyclerView rvQuizList = rootView.findViewById(id);
      if (rvQuizList == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_ing_cash;
      TextView tvLiveBroadcastIngCash = rootView.findViewById(id);
      if (tvLiveBroadcastIngCash == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_ing_content;
      TextView tvLiveBroadcastIngContent = rootView.findViewById(id);
      if (tvLiveBroadcastIngContent == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_ing_title;
      TextView tvLiveBroadcastIngTitle = rootView.findViewById(id);
      if (tvLiveBroadcastIngTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_past;
      TextView tvLiveBroadcastPast = rootView.findViewById(id);
      if (tvLiveBroadcastPast == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_schedule;
      TextView tvLiveBroadcastSchedule = rootView.findViewById(id);
      if (tvLiveBroadcastSchedule == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_schedule_tooltip;
      TextView tvLiveBroadcastScheduleTooltip = rootView.findViewById(id);
      if (tvLiveBroadcastScheduleTooltip == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer_text;
      TextView tvTimerText = rootView.findViewById(id);
      if (tvTimerText == null) {
        break missingId;
      }

      // The divider and marker ids are looked up as plain View, so any view type in the layout is
      // accepted for them.
      id = R.id.v_live_broadcast_divider_bottom;
      View vLiveBroadcastDividerBottom = rootView.findViewById(id);
      if (vLiveBroadcastDividerBottom == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_divider_center;
      View vLiveBroadcastDividerCenter = rootView.findViewById(id);
      if (vLiveBroadcastDividerCenter == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_divider_top;
      View vLiveBroadcastDividerTop = rootView.findViewById(id);
      if (vLiveBroadcastDividerTop == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_menu_bottom;
      View vLiveBroadcastMenuBottom = rootView.findViewById(id);
      if (vLiveBroadcastMenuBottom == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_ready;
      View vLiveBroadcastReady = rootView.findViewById(id);
      if (vLiveBroadcastReady == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed. The root is cast to ConstraintLayout
      // here, so a different root type fails with ClassCastException instead.
      return new ActivityCpqQuizListBinding((ConstraintLayout) rootView, IvTopMove,
          clLiveBroadcastButton, clTimer, flBanner, flErrorView, flProgress, flTopMove,
          groupLiveBroadcastToolTip, ivLiveBroadcastIngThumnail, ivLiveBroadcastScheduleTooltipEdge,
          lavLiveBroadcastButton, nsvScroll, pbProgress, rlLiveBroadcastCurrently, rvQuizList,
          tvLiveBroadcastIngCash, tvLiveBroadcastIngContent, tvLiveBroadcastIngTitle,
          tvLiveBroadcastPast, tvLiveBroadcastSchedule, tvLiveBroadcastScheduleTooltip, tvTimer,
          tvTimerText, vLiveBroadcastDividerBottom, vLiveBroadcastDividerCenter,
          vLiveBroadcastDividerTop, vLiveBroadcastMenuBottom, vLiveBroadcastReady);
    }
    // Only runs after a break. getResourceName turns the stored id into package:type/entry form,
    // for example a name ending in id/tv_timer_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
