/*
 * Holds direct references to the views of the fragment_cpq_quiz_list layout, so callers can reach
 * each view through a field instead of searching the tree themselves. The inflate overloads build
 * the layout from resources and pass its root to bind. bind looks up every child id in a fixed
 * order and either builds the holder with all of them or throws, naming the first id it could not
 * find. The instance keeps no state beyond the final references set once in the private
 * constructor, with the layout's root ConstraintLayout returned by getRoot.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentCpqQuizListBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and reachable only through getRoot; its ConstraintLayout
   * type depends on the cast bind performs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView IvTopMove;

  @NonNull
  public final ConstraintLayout clLiveBroadcastCurrently;

  @NonNull
  public final ConstraintLayout clLiveBroadcastCurrentlySingle;

  @NonNull
  public final ConstraintLayout clMyCoupon;

  @NonNull
  public final ConstraintLayout clTimer;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flCashReviewBanner;

  @NonNull
  public final FrameLayout flErrorView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final FrameLayout flTopMove;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility is applied to each view
   * it references in the layout, so toggling this one field shows or hides all of them together.
   */
  @NonNull
  public final Group groupLiveBroadcastToolTip;

  @NonNull
  public final ImageView ivCashReviewBanner;

  @NonNull
  public final ImageView ivLiveBroadcastImage;

  @NonNull
  public final ImageView ivLiveBroadcastScheduleTooltipEdge;

  @NonNull
  public final ImageView ivLiveIng;

  @NonNull
  public final ImageView ivMyCoupon;

  @NonNull
  public final ImageView ivMyCouponNew;

  @NonNull
  public final LinearLayout lyLiveBroadcastTotalCash;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecyclerView rvLiveBroadcastCurrently;

  @NonNull
  public final RecyclerView rvQuizList;

  @NonNull
  public final TextView tvLiveBroadcastPast;

  @NonNull
  public final TextView tvLiveBroadcastPresentTitle;

  @NonNull
  public final TextView tvLiveBroadcastSchedule;

  @NonNull
  public final TextView tvLiveBroadcastScheduleTooltip;

  @NonNull
  public final TextView tvLiveBroadcastTotalCash;

  @NonNull
  public final TextView tvMyCoupon;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerText;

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

  private FragmentCpqQuizListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView IvTopMove, @NonNull ConstraintLayout clLiveBroadcastCurrently,
      @NonNull ConstraintLayout clLiveBroadcastCurrentlySingle,
      @NonNull ConstraintLayout clMyCoupon, @NonNull ConstraintLayout clTimer,
      @NonNull FrameLayout flBanner, @NonNull FrameLayout flCashReviewBanner,
      @NonNull FrameLayout flErrorView, @NonNull FrameLayout flProgress,
      @NonNull FrameLayout flTopMove, @NonNull Group groupLiveBroadcastToolTip,
      @NonNull ImageView ivCashReviewBanner, @NonNull ImageView ivLiveBroadcastImage,
      @NonNull ImageView ivLiveBroadcastScheduleTooltipEdge, @NonNull ImageView ivLiveIng,
      @NonNull ImageView ivMyCoupon, @NonNull ImageView ivMyCouponNew,
      @NonNull LinearLayout lyLiveBroadcastTotalCash, @NonNull NestedScrollView nsvScroll,
      @NonNull ProgressBar pbProgress, @NonNull RecyclerView rvLiveBroadcastCurrently,
      @NonNull RecyclerView rvQuizList, @NonNull TextView tvLiveBroadcastPast,
      @NonNull TextView tvLiveBroadcastPresentTitle, @NonNull TextView tvLiveBroadcastSchedule,
      @NonNull TextView tvLiveBroadcastScheduleTooltip,
      @NonNull TextView tvLiveBroadcastTotalCash, @NonNull TextView tvMyCoupon,
      @NonNull TextView tvTimer, @NonNull TextView tvTimerText,
      @NonNull View vLiveBroadcastDividerBottom, @NonNull View vLiveBroadcastDividerCenter,
      @NonNull View vLiveBroadcastDividerTop, @NonNull View vLiveBroadcastMenuBottom,
      @NonNull View vLiveBroadcastReady) {
    this.rootView = rootView;
    this.IvTopMove = IvTopMove;
    this.clLiveBroadcastCurrently = clLiveBroadcastCurrently;
    this.clLiveBroadcastCurrentlySingle = clLiveBroadcastCurrentlySingle;
    this.clMyCoupon = clMyCoupon;
    this.clTimer = clTimer;
    this.flBanner = flBanner;
    this.flCashReviewBanner = flCashReviewBanner;
    this.flErrorView = flErrorView;
    this.flProgress = flProgress;
    this.flTopMove = flTopMove;
    this.groupLiveBroadcastToolTip = groupLiveBroadcastToolTip;
    this.ivCashReviewBanner = ivCashReviewBanner;
    this.ivLiveBroadcastImage = ivLiveBroadcastImage;
    this.ivLiveBroadcastScheduleTooltipEdge = ivLiveBroadcastScheduleTooltipEdge;
    this.ivLiveIng = ivLiveIng;
    this.ivMyCoupon = ivMyCoupon;
    this.ivMyCouponNew = ivMyCouponNew;
    this.lyLiveBroadcastTotalCash = lyLiveBroadcastTotalCash;
    this.nsvScroll = nsvScroll;
    this.pbProgress = pbProgress;
    this.rvLiveBroadcastCurrently = rvLiveBroadcastCurrently;
    this.rvQuizList = rvQuizList;
    this.tvLiveBroadcastPast = tvLiveBroadcastPast;
    this.tvLiveBroadcastPresentTitle = tvLiveBroadcastPresentTitle;
    this.tvLiveBroadcastSchedule = tvLiveBroadcastSchedule;
    this.tvLiveBroadcastScheduleTooltip = tvLiveBroadcastScheduleTooltip;
    this.tvLiveBroadcastTotalCash = tvLiveBroadcastTotalCash;
    this.tvMyCoupon = tvMyCoupon;
    this.tvTimer = tvTimer;
    this.tvTimerText = tvTimerText;
    this.vLiveBroadcastDividerBottom = vLiveBroadcastDividerBottom;
    this.vLiveBroadcastDividerCenter = vLiveBroadcastDividerCenter;
    this.vLiveBroadcastDividerTop = vLiveBroadcastDividerTop;
    this.vLiveBroadcastMenuBottom = vLiveBroadcastMenuBottom;
    this.vLiveBroadcastReady = vLiveBroadcastReady;
  }

  /**
   * Satisfies ViewBinding by returning the layout's root, which callers hand to the framework as
   * the fragment's content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater has no container to
   * take layout parameters from, so the root's own layout_width and layout_height are not applied.
   */
  @NonNull
  public static FragmentCpqQuizListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers may pass a null parent only when attachToParent is false, because the attach branch
   * calls addView on it directly.
   */
  @NonNull
  public static FragmentCpqQuizListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater on purpose: with true, LayoutInflater would return the parent
    // instead of the layout's root, and bind would then search and cast the wrong view. The parent
    // still supplies layout parameters for the root here.
    View root = inflater.inflate(R.layout.fragment_cpq_quiz_list, parent, false);
    // Attaching is done as a separate step so the root returned by the inflater is kept for bind.
    // A null parent at this point throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root whether or not it was attached, so the same lookups run in
    // both cases.
    return bind(root);
  }

  /**
   * Expects the root of fragment_cpq_quiz_list; any other view either fails a lookup or, if all
   * ids happen to be present, fails the cast to ConstraintLayout when the holder is built.
   */
  @NonNull
  public static FragmentCpqQuizListBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed and can be
    // turned into a name for the error message.
    int id;
    // Labeled block: a successful pass returns from inside it, so the code after the block runs
    // only when some lookup returned null and broke out.
    missingId: {
      id = R.id.Iv_top_move;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // Lookups run in declaration order, so if both cl_timer and tv_timer were absent the error
      // would name cl_timer, the one checked first.
      ImageView IvTopMove = ViewBindings.findChildViewById(rootView, id);
      if (IvTopMove == null) {
        break missingId;
      }

      id = R.id.cl_live_broadcast_currently;
      ConstraintLayout clLiveBroadcastCurrently = ViewBindings.findChildViewById(rootView, id);
      if (clLiveBroadcastCurrently == null) {
        break missingId;
      }

      id = R.id.cl_live_broadcast_currently_single;
      ConstraintLayout clLiveBroadcastCurrentlySingle = ViewBindings.findChildViewById(rootView, id);
      if (clLiveBroadcastCurrentlySingle == null) {
        break missingId;
      }

      id = R.id.clMyCoupon;
      ConstraintLayout clMyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (clMyCoupon == null) {
        break missingId;
      }

      id = R.id.cl_timer;
      ConstraintLayout clTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTimer == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_cash_review_banner;
      FrameLayout flCashReviewBanner = ViewBindings.findChildViewById(rootView, id);
      if (flCashReviewBanner == null) {
        break missingId;
      }

      id = R.id.fl_error_view;
      FrameLayout flErrorView = ViewBindings.findChildViewById(rootView, id);
      if (flErrorView == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.fl_top_move;
      FrameLayout flTopMove = ViewBindings.findChildViewById(rootView, id);
      if (flTopMove == null) {
        break missingId;
      }

      // The Group is located like any other view, so a layout without it fails here even though it
      // only controls other views' visibility.
      id = R.id.group_live_broadcast_tool_tip;
      Group groupLiveBroadcastToolTip = ViewBindings.findChildViewById(rootView, id);
      if (groupLiveBroadcastToolTip == null) {
        break missingId;
      }

      id = R.id.iv_cash_review_banner;
      ImageView ivCashReviewBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivCashReviewBanner == null) {
        break missingId;
      }

      id = R.id.iv_live_broadcast_image;
      ImageView ivLiveBroadcastImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroadcastImage == null) {
        break missingId;
      }

      id = R.id.iv_live_broadcast_schedule_tooltip_edge;
      ImageView ivLiveBroadcastScheduleTooltipEdge = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroadcastScheduleTooltipEdge == null) {
        break missingId;
      }

      id = R.id.iv_live_ing;
      ImageView ivLiveIng = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIng == null) {
        break missingId;
      }

      id = R.id.ivMyCoupon;
      ImageView ivMyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCoupon == null) {
        break missingId;
      }

      id = R.id.ivMyCouponNew;
      ImageView ivMyCouponNew = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCouponNew == null) {
        break missingId;
      }

      id = R.id.ly_live_broadcast_total_cash;
      LinearLayout lyLiveBroadcastTotalCash = ViewBindings.findChildViewById(rootView, id);
      if (lyLiveBroadcastTotalCash == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rv_live_broadcast_currently;
      RecyclerView rvLiveBroadcastCurrently = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveBroadcastCurrently == null) {
        break missingId;
      }

      id = R.id.rv_quiz_list;
      RecyclerView rvQuizList = ViewBindings.findChildViewById(rootView, id);
      if (rvQuizList == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_past;
      TextView tvLiveBroadcastPast = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastPast == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_present_title;
      TextView tvLiveBroadcastPresentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastPresentTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_schedule;
      TextView tvLiveBroadcastSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastSchedule == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_schedule_tooltip;
      TextView tvLiveBroadcastScheduleTooltip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastScheduleTooltip == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_total_cash;
      TextView tvLiveBroadcastTotalCash = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastTotalCash == null) {
        break missingId;
      }

      id = R.id.tvMyCoupon;
      TextView tvMyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoupon == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer_text;
      TextView tvTimerText = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerText == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_divider_bottom;
      View vLiveBroadcastDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLiveBroadcastDividerBottom == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_divider_center;
      View vLiveBroadcastDividerCenter = ViewBindings.findChildViewById(rootView, id);
      if (vLiveBroadcastDividerCenter == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_divider_top;
      View vLiveBroadcastDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (vLiveBroadcastDividerTop == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_menu_bottom;
      View vLiveBroadcastMenuBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLiveBroadcastMenuBottom == null) {
        break missingId;
      }

      id = R.id.v_live_broadcast_ready;
      View vLiveBroadcastReady = ViewBindings.findChildViewById(rootView, id);
      if (vLiveBroadcastReady == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast assumes the layout's root element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentCpqQuizListBinding((ConstraintLayout) rootView, IvTopMove,
          clLiveBroadcastCurrently, clLiveBroadcastCurrentlySingle, clMyCoupon, clTimer, flBanner,
          flCashReviewBanner, flErrorView, flProgress, flTopMove, groupLiveBroadcastToolTip,
          ivCashReviewBanner, ivLiveBroadcastImage, ivLiveBroadcastScheduleTooltipEdge, ivLiveIng,
          ivMyCoupon, ivMyCouponNew, lyLiveBroadcastTotalCash, nsvScroll, pbProgress,
          rvLiveBroadcastCurrently, rvQuizList, tvLiveBroadcastPast, tvLiveBroadcastPresentTitle,
          tvLiveBroadcastSchedule, tvLiveBroadcastScheduleTooltip, tvLiveBroadcastTotalCash,
          tvMyCoupon, tvTimer, tvTimerText, vLiveBroadcastDividerBottom,
          vLiveBroadcastDividerCenter, vLiveBroadcastDividerTop, vLiveBroadcastMenuBottom,
          vLiveBroadcastReady);
    }
    // Converts the failing id into its full resource name, of the form package:type/entry, so the
    // message names the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means callers never receive a half-filled holder; the message is the
    // fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
