/*
 * Wraps the views of the fragment_minimal layout so callers reach each one through a typed final
 * field instead of separate ID lookups. Both inflate overloads build the layout tree and hand its
 * root to bind. bind finds every required child below that root and passes them, with the root
 * cast to ConstraintLayout, to the private constructor. Since the constructor is reachable only
 * from bind, an instance exists only when all twenty child views were found. Nothing in the class
 * changes after construction.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.LockScreenMediationBannerView;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;

public final class FragmentMinimalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressView cpvProgress;

  @NonNull
  public final FrameLayout flBottoBannerParent;

  @NonNull
  public final ImageView ivBackfillBanner;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivCoinbox;

  @NonNull
  public final ImageView ivNeedSignUp;

  @NonNull
  public final ImageView ivTutorialCoach;

  @NonNull
  public final ImageView ivTutorialImg;

  @NonNull
  public final LottieAnimationView lavTutorialWalker;

  @NonNull
  public final LinearLayout liSlideLayout;

  @NonNull
  public final LinearLayout liTutorialTouchMe;

  @NonNull
  public final RelativeLayout rlDateParent;

  @NonNull
  public final RelativeLayout rlTutorial;

  @NonNull
  public final TextView tvLockscreenDate;

  @NonNull
  public final TextView tvLockscreenTime;

  @NonNull
  public final TextView tvNeedSignUp;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTutorialMsg;

  @NonNull
  public final LockScreenMediationBannerView vBottomBanner;

  /**
   * Private, so bind is the only way in; it stores each argument as given and performs no checks
   * of its own.
   */
  private FragmentMinimalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressView cpvProgress, @NonNull FrameLayout flBottoBannerParent,
      @NonNull ImageView ivBackfillBanner, @NonNull ImageView ivBackground,
      @NonNull ImageView ivCoin, @NonNull ImageView ivCoinbox, @NonNull ImageView ivNeedSignUp,
      @NonNull ImageView ivTutorialCoach, @NonNull ImageView ivTutorialImg,
      @NonNull LottieAnimationView lavTutorialWalker, @NonNull LinearLayout liSlideLayout,
      @NonNull LinearLayout liTutorialTouchMe, @NonNull RelativeLayout rlDateParent,
      @NonNull RelativeLayout rlTutorial, @NonNull TextView tvLockscreenDate,
      @NonNull TextView tvLockscreenTime, @NonNull TextView tvNeedSignUp, @NonNull TextView tvStep,
      @NonNull TextView tvTutorialMsg, @NonNull LockScreenMediationBannerView vBottomBanner) {
    this.rootView = rootView;
    this.cpvProgress = cpvProgress;
    this.flBottoBannerParent = flBottoBannerParent;
    this.ivBackfillBanner = ivBackfillBanner;
    this.ivBackground = ivBackground;
    this.ivCoin = ivCoin;
    this.ivCoinbox = ivCoinbox;
    this.ivNeedSignUp = ivNeedSignUp;
    this.ivTutorialCoach = ivTutorialCoach;
    this.ivTutorialImg = ivTutorialImg;
    this.lavTutorialWalker = lavTutorialWalker;
    this.liSlideLayout = liSlideLayout;
    this.liTutorialTouchMe = liTutorialTouchMe;
    this.rlDateParent = rlDateParent;
    this.rlTutorial = rlTutorial;
    this.tvLockscreenDate = tvLockscreenDate;
    this.tvLockscreenTime = tvLockscreenTime;
    this.tvNeedSignUp = tvNeedSignUp;
    this.tvStep = tvStep;
    this.tvTutorialMsg = tvTutorialMsg;
    this.vBottomBanner = vBottomBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching, so the root view's XML
   * layout attributes are not turned into LayoutParams until the caller adds it to a container.
   */
  @NonNull
  public static FragmentMinimalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because with true LayoutInflater returns the
    // parent rather than the layout's own root, and bind needs that root; a non-null parent still
    // supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_minimal, parent, false);
    // With attachToParent true the parent must be non-null; otherwise addView throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinimalBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // The labeled block works as a forward jump: each failed lookup breaks to the code after it,
    // where id still holds the ID that was being searched.
    missingId: {
      // Lookups run in field order and stop at the first miss; for example, if cpvProgress,
      // flBottoBannerParent, ivBackfillBanner and ivBackground are found but ivCoin is not, id is
      // R.id.ivCoin when the block exits and ivCoinbox onwards are never searched.
      id = R.id.cpvProgress;
      // ViewBindings.findChildViewById searches below the root and returns null when nothing
      // carries the ID; the result is assigned to the declared type, so a view of a different
      // class with this ID fails with ClassCastException rather than at the null check.
      CircleProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.flBottoBannerParent;
      FrameLayout flBottoBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (flBottoBannerParent == null) {
        break missingId;
      }

      id = R.id.ivBackfillBanner;
      ImageView ivBackfillBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBackfillBanner == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.ivCoinbox;
      ImageView ivCoinbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinbox == null) {
        break missingId;
      }

      id = R.id.ivNeedSignUp;
      ImageView ivNeedSignUp = ViewBindings.findChildViewById(rootView, id);
      if (ivNeedSignUp == null) {
        break missingId;
      }

      id = R.id.ivTutorialCoach;
      ImageView ivTutorialCoach = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialCoach == null) {
        break missingId;
      }

      id = R.id.ivTutorialImg;
      ImageView ivTutorialImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialImg == null) {
        break missingId;
      }

      id = R.id.lavTutorialWalker;
      LottieAnimationView lavTutorialWalker = ViewBindings.findChildViewById(rootView, id);
      if (lavTutorialWalker == null) {
        break missingId;
      }

      id = R.id.liSlideLayout;
      LinearLayout liSlideLayout = ViewBindings.findChildViewById(rootView, id);
      if (liSlideLayout == null) {
        break missingId;
      }

      id = R.id.liTutorialTouchMe;
      LinearLayout liTutorialTouchMe = ViewBindings.findChildViewById(rootView, id);
      if (liTutorialTouchMe == null) {
        break missingId;
      }

      id = R.id.rlDateParent;
      RelativeLayout rlDateParent = ViewBindings.findChildViewById(rootView, id);
      if (rlDateParent == null) {
        break missingId;
      }

      id = R.id.rlTutorial;
      RelativeLayout rlTutorial = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial == null) {
        break missingId;
      }

      // The resource ID is spelled tv_lockscreen_date while the field is tvLockscreenDate, so
      // renaming either side means changing this lookup as well.
      id = R.id.tv_lockscreen_date;
      TextView tvLockscreenDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLockscreenDate == null) {
        break missingId;
      }

      id = R.id.tvLockscreenTime;
      TextView tvLockscreenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLockscreenTime == null) {
        break missingId;
      }

      id = R.id.tvNeedSignUp;
      TextView tvNeedSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedSignUp == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvTutorialMsg;
      TextView tvTutorialMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialMsg == null) {
        break missingId;
      }

      id = R.id.vBottomBanner;
      LockScreenMediationBannerView vBottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBanner == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root itself to be a
      // ConstraintLayout, and any other root type throws ClassCastException here even though all
      // children were found.
      return new FragmentMinimalBinding((ConstraintLayout) rootView, cpvProgress,
          flBottoBannerParent, ivBackfillBanner, ivBackground, ivCoin, ivCoinbox, ivNeedSignUp,
          ivTutorialCoach, ivTutorialImg, lavTutorialWalker, liSlideLayout, liTutorialTouchMe,
          rlDateParent, rlTutorial, tvLockscreenDate, tvLockscreenTime, tvNeedSignUp, tvStep,
          tvTutorialMsg, vBottomBanner);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, such as one
    // ending in id/ivCoin, so the message names the view; it throws Resources.NotFoundException if
    // the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
