/*
 * Binds the short-clip rewards layout, which holds a product set and a watching set of parallel
 * views. Each set has two ConstraintLayouts, a not-complete Group, an icon, a complete image, a
 * point text and a Lottie view, and the layout adds a login image and a watching-time progress
 * bar. inflate always ends in bind, which finds all sixteen children below the root and stores
 * them with the root in final fields. Because construction is all-or-nothing, holders of an
 * instance can use every field without null checks. A missing child stops bind with a
 * NullPointerException carrying its resource name.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public final class LayoutShoppingLiveViewerShortClipRewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRewardsProduct;

  @NonNull
  public final ConstraintLayout clRewardsProductPoint;

  @NonNull
  public final ConstraintLayout clRewardsWatching;

  /**
   * Constraint Groups are looked up and cast like any other view, so each must be declared in the
   * layout under its id even though it draws nothing itself.
   */
  @NonNull
  public final Group groupRewardsProductPointNotComplete;

  @NonNull
  public final Group groupRewardsWatchingPointNotComplete;

  @NonNull
  public final AppCompatImageView ivNIconProduct;

  @NonNull
  public final AppCompatImageView ivNIconWatching;

  @NonNull
  public final AppCompatImageView ivRewardsLogin;

  @NonNull
  public final AppCompatImageView ivRewardsProductPointComplete;

  @NonNull
  public final AppCompatImageView ivRewardsWatchingPointComplete;

  /**
   * Typed ConstraintLayout like the cl fields. The assignment in bind throws ClassCastException,
   * rather than breaking to the missing-id error, if the view under this id is another class.
   */
  @NonNull
  public final ConstraintLayout lcRewardsWatchingPoint;

  @NonNull
  public final ProgressBar pbRewardsWatchingTime;

  @NonNull
  public final AppCompatTextView tvRewardsProductPoint;

  @NonNull
  public final AppCompatTextView tvRewardsWatchingPoint;

  /**
   * The two Lottie views, one per set, are both required by bind, so a layout variant that drops
   * either animation cannot be bound.
   */
  @NonNull
  public final LottieAnimationView viewLottieRewardsProduct;

  @NonNull
  public final LottieAnimationView viewLottieRewardsWatching;

  private LayoutShoppingLiveViewerShortClipRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRewardsProduct, @NonNull ConstraintLayout clRewardsProductPoint,
      @NonNull ConstraintLayout clRewardsWatching,
      @NonNull Group groupRewardsProductPointNotComplete,
      @NonNull Group groupRewardsWatchingPointNotComplete,
      @NonNull AppCompatImageView ivNIconProduct, @NonNull AppCompatImageView ivNIconWatching,
      @NonNull AppCompatImageView ivRewardsLogin,
      @NonNull AppCompatImageView ivRewardsProductPointComplete,
      @NonNull AppCompatImageView ivRewardsWatchingPointComplete,
      @NonNull ConstraintLayout lcRewardsWatchingPoint, @NonNull ProgressBar pbRewardsWatchingTime,
      @NonNull AppCompatTextView tvRewardsProductPoint,
      @NonNull AppCompatTextView tvRewardsWatchingPoint,
      @NonNull LottieAnimationView viewLottieRewardsProduct,
      @NonNull LottieAnimationView viewLottieRewardsWatching) {
    // Each argument is stored unchanged, and no field is reassigned later, so a binding keeps
    // pointing at the views it was built with.
    this.rootView = rootView;
    this.clRewardsProduct = clRewardsProduct;
    this.clRewardsProductPoint = clRewardsProductPoint;
    this.clRewardsWatching = clRewardsWatching;
    this.groupRewardsProductPointNotComplete = groupRewardsProductPointNotComplete;
    this.groupRewardsWatchingPointNotComplete = groupRewardsWatchingPointNotComplete;
    this.ivNIconProduct = ivNIconProduct;
    this.ivNIconWatching = ivNIconWatching;
    this.ivRewardsLogin = ivRewardsLogin;
    this.ivRewardsProductPointComplete = ivRewardsProductPointComplete;
    this.ivRewardsWatchingPointComplete = ivRewardsWatchingPointComplete;
    this.lcRewardsWatchingPoint = lcRewardsWatchingPoint;
    this.pbRewardsWatchingTime = pbRewardsWatchingTime;
    this.tvRewardsProductPoint = tvRewardsProductPoint;
    this.tvRewardsWatchingPoint = tvRewardsWatchingPoint;
    this.viewLottieRewardsProduct = viewLottieRewardsProduct;
    this.viewLottieRewardsWatching = viewLottieRewardsWatching;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was inflated or passed to bind.
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout attributes in the XML have no container to resolve
   * against.
   */
  @NonNull
  public static LayoutShoppingLiveViewerShortClipRewardsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes attachToRoot as false and uses parent only for layout parameters. A true
   * attachToParent then adds the root by addView, so parent must be non-null in that case.
   */
  @NonNull
  public static LayoutShoppingLiveViewerShortClipRewardsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_short_clip_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRewardsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The sixteen lookups run in the order the fields are declared, and each one leaves the
      // block on null, so the error names only the first missing id. With cl_rewards_watching and
      // pb_rewards_watching_time both absent, the message names cl_rewards_watching.
      id = R.id.cl_rewards_product;
      ConstraintLayout clRewardsProduct = ViewBindings.findChildViewById(rootView, id);
      if (clRewardsProduct == null) {
        break missingId;
      }

      id = R.id.cl_rewards_product_point;
      ConstraintLayout clRewardsProductPoint = ViewBindings.findChildViewById(rootView, id);
      if (clRewardsProductPoint == null) {
        break missingId;
      }

      id = R.id.cl_rewards_watching;
      ConstraintLayout clRewardsWatching = ViewBindings.findChildViewById(rootView, id);
      if (clRewardsWatching == null) {
        break missingId;
      }

      id = R.id.group_rewards_product_point_not_complete;
      Group groupRewardsProductPointNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (groupRewardsProductPointNotComplete == null) {
        break missingId;
      }

      id = R.id.group_rewards_watching_point_not_complete;
      Group groupRewardsWatchingPointNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (groupRewardsWatchingPointNotComplete == null) {
        break missingId;
      }

      id = R.id.iv_n_icon_product;
      AppCompatImageView ivNIconProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivNIconProduct == null) {
        break missingId;
      }

      id = R.id.iv_n_icon_watching;
      AppCompatImageView ivNIconWatching = ViewBindings.findChildViewById(rootView, id);
      if (ivNIconWatching == null) {
        break missingId;
      }

      // This id's name differs from the field it fills, ivRewardsLogin, so a missing-view message
      // for this step shows the id's name, not the field's.
      id = R.id.iv_rewards_naver_login;
      AppCompatImageView ivRewardsLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsLogin == null) {
        break missingId;
      }

      id = R.id.iv_rewards_product_point_complete;
      AppCompatImageView ivRewardsProductPointComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsProductPointComplete == null) {
        break missingId;
      }

      id = R.id.iv_rewards_watching_point_complete;
      AppCompatImageView ivRewardsWatchingPointComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsWatchingPointComplete == null) {
        break missingId;
      }

      id = R.id.lc_rewards_watching_point;
      ConstraintLayout lcRewardsWatchingPoint = ViewBindings.findChildViewById(rootView, id);
      if (lcRewardsWatchingPoint == null) {
        break missingId;
      }

      id = R.id.pb_rewards_watching_time;
      ProgressBar pbRewardsWatchingTime = ViewBindings.findChildViewById(rootView, id);
      if (pbRewardsWatchingTime == null) {
        break missingId;
      }

      id = R.id.tv_rewards_product_point;
      AppCompatTextView tvRewardsProductPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsProductPoint == null) {
        break missingId;
      }

      id = R.id.tv_rewards_watching_point;
      AppCompatTextView tvRewardsWatchingPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsWatchingPoint == null) {
        break missingId;
      }

      id = R.id.view_lottie_rewards_product;
      LottieAnimationView viewLottieRewardsProduct = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieRewardsProduct == null) {
        break missingId;
      }

      id = R.id.view_lottie_rewards_watching;
      LottieAnimationView viewLottieRewardsWatching = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieRewardsWatching == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, after all children, so a
      // root that is not a ConstraintLayout throws ClassCastException only once the children are
      // found.
      return new LayoutShoppingLiveViewerShortClipRewardsBinding((ConstraintLayout) rootView,
          clRewardsProduct, clRewardsProductPoint, clRewardsWatching,
          groupRewardsProductPointNotComplete, groupRewardsWatchingPointNotComplete, ivNIconProduct,
          ivNIconWatching, ivRewardsLogin, ivRewardsProductPointComplete,
          ivRewardsWatchingPointComplete, lcRewardsWatchingPoint, pbRewardsWatchingTime,
          tvRewardsProductPoint, tvRewardsWatchingPoint, viewLottieRewardsProduct,
          viewLottieRewardsWatching);
    }
    // id still holds the value from the step that broke out, and getResourceName expands it to a
    // package:type/name string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
