/*
 * Binds the landscape user-action layout, a ConstraintLayout root with comment and FAQ icons,
 * comment and like counters, a Lottie like animation and a like container. inflate builds the view
 * tree and bind resolves the six children by id in the order declared. bind fails on the first
 * child that is not found with a NullPointerException naming that resource. The binding only holds
 * references and sets no text, listeners or animation itself.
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

public final class LayoutShoppingLiveViewerReplayUserActionLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivFaq;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  /**
   * Typed as the Lottie library's view; bind only checks that the view exists and loads no
   * animation.
   */
  @NonNull
  public final LottieAnimationView viewLottieBottomLike;

  /**
   * Typed as a ConstraintLayout, so the like container must be declared as one in the layout or
   * the lookup cast fails.
   */
  @NonNull
  public final ConstraintLayout viewStartLike;

  private LayoutShoppingLiveViewerReplayUserActionLandscapeBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView ivComment, @NonNull ImageView ivFaq,
      @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount,
      @NonNull LottieAnimationView viewLottieBottomLike,
      @NonNull ConstraintLayout viewStartLike) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.ivFaq = ivFaq;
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
  public static LayoutShoppingLiveViewerReplayUserActionLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it; the
   * root is attached before bind runs, so a bind failure leaves it in parent.
   */
  @NonNull
  public static LayoutShoppingLiveViewerReplayUserActionLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_replay_user_action_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayUserActionLandscapeBinding bind(
      @NonNull View rootView) {
    // id is assigned before each lookup so that it names the first missing view when control
    // breaks out of the labeled block.
    int id;
    missingId: {
      // Looks up R.id.iv_comment, whereas the portrait binding finds its comment icon by
      // R.id.ivComment, so the two layouts do not share that id.
      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_faq;
      ImageView ivFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivFaq == null) {
        break missingId;
      }

      // Example: if tv_comment_count is missing, id is R.id.tv_comment_count at the break, the two
      // icons already found are discarded, and the like views are never searched.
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
      // Assigning the result to LottieAnimationView casts the found view, so an element with this
      // id but another class throws ClassCastException rather than the missing-id error.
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
      // here only after all six children were found.
      return new LayoutShoppingLiveViewerReplayUserActionLandscapeBinding((ConstraintLayout) rootView,
          ivComment, ivFaq, tvCommentCount, tvLikeCount, viewLottieBottomLike, viewStartLike);
    }
    // getResourceName converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
