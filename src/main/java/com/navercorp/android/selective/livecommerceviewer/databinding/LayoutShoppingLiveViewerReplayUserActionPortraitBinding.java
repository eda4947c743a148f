/*
 * Binds the portrait user-action layout, which has alarm and profile views in addition to the
 * comment, FAQ, like-count and Lottie like views that the landscape variant also has. It is
 * created either by inflate or by the user-action container binding, which passes the included
 * view to bind. bind resolves nine children by id in a fixed order and constructs the binding only
 * when all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerReplayUserActionPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivFaq;

  @NonNull
  public final ImageView ivProfile;

  /**
   * layoutProfile and ivProfile are each searched for under rootView, so both must be present
   * there; bind does not check how they are nested relative to each other.
   */
  @NonNull
  public final ConstraintLayout layoutProfile;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final LottieAnimationView viewLottieBottomLike;

  @NonNull
  public final ConstraintLayout viewStartLike;

  /**
   * Parameters that share a type (four ImageView, two TextView, three ConstraintLayout counting
   * the root) rely on argument order alone, so the call at the end of bind is the only thing tying
   * each view to its field.
   */
  private LayoutShoppingLiveViewerReplayUserActionPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlarm, @NonNull ImageView ivComment, @NonNull ImageView ivFaq,
      @NonNull ImageView ivProfile, @NonNull ConstraintLayout layoutProfile,
      @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount,
      @NonNull LottieAnimationView viewLottieBottomLike,
      @NonNull ConstraintLayout viewStartLike) {
    this.rootView = rootView;
    this.ivAlarm = ivAlarm;
    this.ivComment = ivComment;
    this.ivFaq = ivFaq;
    this.ivProfile = ivProfile;
    this.layoutProfile = layoutProfile;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.viewLottieBottomLike = viewLottieBottomLike;
    this.viewStartLike = viewStartLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayUserActionPortraitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true; the attach happens before bind, so
   * a missing view throws after the root is already in parent.
   */
  @NonNull
  public static LayoutShoppingLiveViewerReplayUserActionPortraitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_replay_user_action_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayUserActionPortraitBinding bind(
      @NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit, and id is assigned before each lookup so that
    // it still names the failed view after a break.
    missingId: {
      id = R.id.iv_alarm;
      ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      // The id constant is R.id.ivComment as written, unlike R.id.iv_comment in the landscape
      // binding, so the portrait layout must declare this exact id.
      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_faq;
      ImageView ivFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivFaq == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // If the profile container is missing, id is R.id.layout_profile at the break, and the four
      // image views already found are discarded along with the exception.
      id = R.id.layout_profile;
      ConstraintLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.view_lottie_bottom_like;
      // The result is cast on assignment, so a view with this id that is not a LottieAnimationView
      // throws ClassCastException instead of the missing-id error.
      LottieAnimationView viewLottieBottomLike = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieBottomLike == null) {
        break missingId;
      }

      id = R.id.view_start_like;
      ConstraintLayout viewStartLike = ViewBindings.findChildViewById(rootView, id);
      if (viewStartLike == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here after all nine children were found.
      return new LayoutShoppingLiveViewerReplayUserActionPortraitBinding((ConstraintLayout) rootView,
          ivAlarm, ivComment, ivFaq, ivProfile, layoutProfile, tvCommentCount, tvLikeCount,
          viewLottieBottomLike, viewStartLike);
    }
    // The failed id is converted to its full resource name for the message; the exception type is
    // NullPointerException even though no reference was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
