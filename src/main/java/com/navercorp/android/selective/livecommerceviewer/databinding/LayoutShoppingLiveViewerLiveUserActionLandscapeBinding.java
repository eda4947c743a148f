/*
 * Binds the landscape user-action layout, exposing its root ConstraintLayout and six children:
 * three ImageViews, a like-count TextView, a LottieAnimationView and a nested ConstraintLayout.
 * inflate produces the root and bind resolves the six ids in a fixed order. bind builds the
 * instance through the private constructor only when all six ids are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class LayoutShoppingLiveViewerLiveUserActionLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not follow the ids: faqIcon comes from R.id.iv_faq, faqDotIcon from
   * R.id.iv_faq_dot, startChatIcon from R.id.iv_start_chat, likeCountText from R.id.tv_like_count,
   * bottomLikeLottie from R.id.view_lottie_bottom_like and startLikeLayout from
   * R.id.view_start_like.
   */
  @NonNull
  public final ImageView faqIcon;

  @NonNull
  public final ImageView faqDotIcon;

  @NonNull
  public final ImageView startChatIcon;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final LottieAnimationView bottomLikeLottie;

  @NonNull
  public final ConstraintLayout startLikeLayout;

  /**
   * The three ImageView parameters come first and share a type, so their order here must match the
   * order bind passes them in, or the fields would point at the wrong icons with no compile error.
   */
  private LayoutShoppingLiveViewerLiveUserActionLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView faqIcon, @NonNull ImageView faqDotIcon, @NonNull ImageView startChatIcon,
      @NonNull TextView likeCountText, @NonNull LottieAnimationView bottomLikeLottie,
      @NonNull ConstraintLayout startLikeLayout) {
    this.rootView = rootView;
    this.faqIcon = faqIcon;
    this.faqDotIcon = faqDotIcon;
    this.startChatIcon = startChatIcon;
    this.likeCountText = likeCountText;
    this.bottomLikeLottie = bottomLikeLottie;
    this.startLikeLayout = startLikeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUserActionLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied by the inflater; use the
    // three-argument overload when the view is meant for a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUserActionLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root rather than parent; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_live_user_action_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUserActionLandscapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.iv_faq;
      ImageView faqIcon = ViewBindings.findChildViewById(rootView, id);
      if (faqIcon == null) {
        break missingId;
      }

      id = R.id.iv_faq_dot;
      ImageView faqDotIcon = ViewBindings.findChildViewById(rootView, id);
      if (faqDotIcon == null) {
        break missingId;
      }

      id = R.id.iv_start_chat;
      ImageView startChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (startChatIcon == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.view_lottie_bottom_like;
      LottieAnimationView bottomLikeLottie = ViewBindings.findChildViewById(rootView, id);
      if (bottomLikeLottie == null) {
        break missingId;
      }

      // Last lookup in the sequence; if several ids are missing, the one checked first is
      // reported, for example iv_faq ahead of view_start_like.
      id = R.id.view_start_like;
      ConstraintLayout startLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLikeLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups, so a root of
      // another type throws ClassCastException rather than the missing-id error.
      return new LayoutShoppingLiveViewerLiveUserActionLandscapeBinding((ConstraintLayout) rootView,
          faqIcon, faqDotIcon, startChatIcon, likeCountText, bottomLikeLottie, startLikeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
