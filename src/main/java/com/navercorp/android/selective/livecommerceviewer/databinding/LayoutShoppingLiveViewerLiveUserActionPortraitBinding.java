/*
 * Holds typed references to the nine child views of the live user action portrait layout, whose
 * root is a ConstraintLayout. Both inflate overloads end in bind, which looks each view up by
 * resource id in a fixed order. It either builds the instance with all references set or throws a
 * NullPointerException naming the first id it could not find. The fields are final and set only by
 * the private constructor, which only bind calls, so an instance never holds a null view.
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

public final class LayoutShoppingLiveViewerLiveUserActionPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final ImageView ivFaq;

  @NonNull
  public final ImageView ivFaqDot;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivStartChat;

  @NonNull
  public final ConstraintLayout layoutProfile;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final LottieAnimationView viewLottieBottomLike;

  @NonNull
  public final ConstraintLayout viewStartLike;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private LayoutShoppingLiveViewerLiveUserActionPortraitBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView ivAlarm, @NonNull ImageView ivFaq,
      @NonNull ImageView ivFaqDot, @NonNull ImageView ivProfile, @NonNull ImageView ivStartChat,
      @NonNull ConstraintLayout layoutProfile, @NonNull TextView tvLikeCount,
      @NonNull LottieAnimationView viewLottieBottomLike,
      @NonNull ConstraintLayout viewStartLike) {
    this.rootView = rootView;
    this.ivAlarm = ivAlarm;
    this.ivFaq = ivFaq;
    this.ivFaqDot = ivFaqDot;
    this.ivProfile = ivProfile;
    this.ivStartChat = ivStartChat;
    this.layoutProfile = layoutProfile;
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
  public static LayoutShoppingLiveViewerLiveUserActionPortraitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params for the root from,
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUserActionPortraitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, and the root is added by addView below;
    // the parent still lets the inflater make fitting layout params. A true attachToParent needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_live_user_action_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUserActionPortraitBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id is set before each lookup, so at a break it still holds the failing id. For example, with
    // iv_alarm and iv_faq present and iv_faq_dot absent, the block exits with id equal to
    // R.id.iv_faq_dot, and the remaining six lookups never run.
    missingId: {
      id = R.id.iv_alarm;
      // findChildViewById searches below the root, not the root itself. A view with this id but of
      // another class fails the cast on assignment with a ClassCastException instead of taking the
      // null branch.
      ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.iv_faq;
      ImageView ivFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivFaq == null) {
        break missingId;
      }

      id = R.id.iv_faq_dot;
      ImageView ivFaqDot = ViewBindings.findChildViewById(rootView, id);
      if (ivFaqDot == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_start_chat;
      ImageView ivStartChat = ViewBindings.findChildViewById(rootView, id);
      if (ivStartChat == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      ConstraintLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.view_lottie_bottom_like;
      LottieAnimationView viewLottieBottomLike = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieBottomLike == null) {
        break missingId;
      }

      id = R.id.view_start_like;
      ConstraintLayout viewStartLike = ViewBindings.findChildViewById(rootView, id);
      if (viewStartLike == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerLiveUserActionPortraitBinding((ConstraintLayout) rootView,
          ivAlarm, ivFaq, ivFaqDot, ivProfile, ivStartChat, layoutProfile, tvLikeCount,
          viewLottieBottomLike, viewStartLike);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
