/*
 * Holds typed references to the views of the short-clip rewards popup layout. Either inflate
 * overload builds the view tree from the layout resource and hands its root to bind. bind finds
 * each of the fourteen required children by id and passes them, with the root, to the private
 * constructor. The resulting object keeps these references unchanged for its life. A missing child
 * stops construction with an exception naming the absent id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerShortClipRewardsPopupBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It is private and exposed only through getRoot, while the
   * child fields are public and final.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final Group groupProgressEvent;

  @NonNull
  public final AppCompatImageView ivNIcon;

  @NonNull
  public final AppCompatImageView ivRewardsPopupCloseIcon;

  @NonNull
  public final AppCompatImageView ivRewardsPopupIcon;

  @NonNull
  public final ProgressBar pbRewardsPopup;

  @NonNull
  public final TextView tvRewardsPopupDes;

  @NonNull
  public final TextView tvRewardsPopupDesDone;

  @NonNull
  public final AppCompatTextView tvRewardsPopupDetail;

  @NonNull
  public final AppCompatTextView tvRewardsPopupPoint;

  @NonNull
  public final AppCompatTextView tvRewardsPopupPrevLog;

  @NonNull
  public final AppCompatTextView tvRewardsPopupStatus;

  @NonNull
  public final AppCompatTextView tvRewardsPopupTitle;

  /**
   * Animation view from the Lottie library. It is found by id like the others, so the layout must
   * declare this id on a LottieAnimationView or a subclass.
   */
  @NonNull
  public final LottieAnimationView viewLottiePopupIcon;

  /**
   * Private so that instances come only from bind, which has already checked every child argument
   * for null before calling it.
   */
  private LayoutShoppingLiveViewerShortClipRewardsPopupBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBackground,
      @NonNull Group groupProgressEvent, @NonNull AppCompatImageView ivNIcon,
      @NonNull AppCompatImageView ivRewardsPopupCloseIcon,
      @NonNull AppCompatImageView ivRewardsPopupIcon, @NonNull ProgressBar pbRewardsPopup,
      @NonNull TextView tvRewardsPopupDes, @NonNull TextView tvRewardsPopupDesDone,
      @NonNull AppCompatTextView tvRewardsPopupDetail,
      @NonNull AppCompatTextView tvRewardsPopupPoint,
      @NonNull AppCompatTextView tvRewardsPopupPrevLog,
      @NonNull AppCompatTextView tvRewardsPopupStatus,
      @NonNull AppCompatTextView tvRewardsPopupTitle,
      @NonNull LottieAnimationView viewLottiePopupIcon) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.groupProgressEvent = groupProgressEvent;
    this.ivNIcon = ivNIcon;
    this.ivRewardsPopupCloseIcon = ivRewardsPopupCloseIcon;
    this.ivRewardsPopupIcon = ivRewardsPopupIcon;
    this.pbRewardsPopup = pbRewardsPopup;
    this.tvRewardsPopupDes = tvRewardsPopupDes;
    this.tvRewardsPopupDesDone = tvRewardsPopupDesDone;
    this.tvRewardsPopupDetail = tvRewardsPopupDetail;
    this.tvRewardsPopupPoint = tvRewardsPopupPoint;
    this.tvRewardsPopupPrevLog = tvRewardsPopupPrevLog;
    this.tvRewardsPopupStatus = tvRewardsPopupStatus;
    this.tvRewardsPopupTitle = tvRewardsPopupTitle;
    this.viewLottiePopupIcon = viewLottiePopupIcon;
  }

  /**
   * Returns the same root view that bind received, typed as ConstraintLayout. When inflate was
   * called without attaching, the caller adds this view to its own hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutShoppingLiveViewerShortClipRewardsPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRewardsPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Passing false keeps the inflater from attaching the view; attaching happens on the next
    // lines instead.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_short_clip_rewards_popup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRewardsPopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path,
    // with id still holding the id that failed. ViewBindings.findChildViewById searches the root's
    // children and their descendants, not the root itself. Each result is cast to the declared
    // type of its local.
    missingId: {
      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.group_progress_event;
      Group groupProgressEvent = ViewBindings.findChildViewById(rootView, id);
      if (groupProgressEvent == null) {
        break missingId;
      }

      id = R.id.iv_n_icon;
      AppCompatImageView ivNIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNIcon == null) {
        break missingId;
      }

      id = R.id.iv_rewards_popup_close_icon;
      AppCompatImageView ivRewardsPopupCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsPopupCloseIcon == null) {
        break missingId;
      }

      id = R.id.iv_rewards_popup_icon;
      AppCompatImageView ivRewardsPopupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsPopupIcon == null) {
        break missingId;
      }

      id = R.id.pb_rewards_popup;
      ProgressBar pbRewardsPopup = ViewBindings.findChildViewById(rootView, id);
      if (pbRewardsPopup == null) {
        break missingId;
      }

      id = R.id.tv_rewards_popup_des;
      TextView tvRewardsPopupDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsPopupDes == null) {
        break missingId;
      }

      // Lookups run in field order. For example, if both tv_rewards_popup_des_done and
      // tv_rewards_popup_title are absent, the break here fires first and only the des_done id is
      // reported.
      id = R.id.tv_rewards_popup_des_done;
      TextView tvRewardsPopupDesDone = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsPopupDesDone == null) {
        break missingId;
      }

      id = R.id.tv_rewards_popup_detail;
      AppCompatTextView tvRewardsPopupDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsPopupDetail == null) {
        break missingId;
      }

      id = R.id.tv_rewards_popup_point;
      AppCompatTextView tvRewardsPopupPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsPopupPoint == null) {
        break missingId;
      }

      id = R.id.tv_rewards_popup_prevLog;
      AppCompatTextView tvRewardsPopupPrevLog = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsPopupPrevLog == null) {
        break missingId;
      }

      id = R.id.tv_rewards_popup_status;
      AppCompatTextView tvRewardsPopupStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsPopupStatus == null) {
        break missingId;
      }

      id = R.id.tv_rewards_popup_title;
      AppCompatTextView tvRewardsPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsPopupTitle == null) {
        break missingId;
      }

      id = R.id.view_lottie_popup_icon;
      LottieAnimationView viewLottiePopupIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewLottiePopupIcon == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root itself is cast, so a root that
      // is not a ConstraintLayout fails here with a ClassCastException.
      return new LayoutShoppingLiveViewerShortClipRewardsPopupBinding((ConstraintLayout) rootView,
          clBackground, groupProgressEvent, ivNIcon, ivRewardsPopupCloseIcon, ivRewardsPopupIcon,
          pbRewardsPopup, tvRewardsPopupDes, tvRewardsPopupDesDone, tvRewardsPopupDetail,
          tvRewardsPopupPoint, tvRewardsPopupPrevLog, tvRewardsPopupStatus, tvRewardsPopupTitle,
          viewLottiePopupIcon);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
