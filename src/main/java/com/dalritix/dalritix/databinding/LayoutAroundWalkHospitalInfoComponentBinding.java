/*
 * Wraps a layout whose ConstraintLayout root holds sixteen required children: a nested
 * ConstraintLayout, an ImageView, a LottieAnimationView, ten TextViews and three plain Views. Five
 * other bindings in this package call its bind on an included view, so every one of these children
 * must be present in each place the layout is included. bind checks the IDs in declaration order
 * and stops at the first one that is missing. Inflating it on its own goes through inflate and
 * then bind.
 */
package com.dalritix.dalritix.databinding;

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
import com.dalritix.dalritix.R;

public final class LayoutAroundWalkHospitalInfoComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout nested inside the root. It is looked up by ID like the other
   * children, so it must carry its own ID in the layout.
   */
  @NonNull
  public final ConstraintLayout clButtonInterest;

  @NonNull
  public final ImageView ivReviewStar;

  /**
   * The LottieAnimationView type comes from the Lottie library. If the layout declares a different
   * view class under this ID, the typed lookup in bind fails with a ClassCastException instead of
   * the missing-view exception.
   */
  @NonNull
  public final LottieAnimationView lottieButtonInterest;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvButtonCall;

  @NonNull
  public final TextView tvButtonInterest;

  @NonNull
  public final TextView tvButtonReview;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvOpenState;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvPlaceName;

  @NonNull
  public final TextView tvPlaceType;

  @NonNull
  public final TextView tvReviewInfo;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewDivider3;

  /**
   * The constructor is private, so instances come only from bind, after all sixteen lookups have
   * returned non-null views.
   */
  private LayoutAroundWalkHospitalInfoComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clButtonInterest, @NonNull ImageView ivReviewStar,
      @NonNull LottieAnimationView lottieButtonInterest, @NonNull TextView tvAddress,
      @NonNull TextView tvButtonCall, @NonNull TextView tvButtonInterest,
      @NonNull TextView tvButtonReview, @NonNull TextView tvDistance, @NonNull TextView tvOpenState,
      @NonNull TextView tvOpenTime, @NonNull TextView tvPlaceName, @NonNull TextView tvPlaceType,
      @NonNull TextView tvReviewInfo, @NonNull View viewDivider, @NonNull View viewDivider2,
      @NonNull View viewDivider3) {
    this.rootView = rootView;
    this.clButtonInterest = clButtonInterest;
    this.ivReviewStar = ivReviewStar;
    this.lottieButtonInterest = lottieButtonInterest;
    this.tvAddress = tvAddress;
    this.tvButtonCall = tvButtonCall;
    this.tvButtonInterest = tvButtonInterest;
    this.tvButtonReview = tvButtonReview;
    this.tvDistance = tvDistance;
    this.tvOpenState = tvOpenState;
    this.tvOpenTime = tvOpenTime;
    this.tvPlaceName = tvPlaceName;
    this.tvPlaceType = tvPlaceType;
    this.tvReviewInfo = tvReviewInfo;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
    this.viewDivider3 = viewDivider3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkHospitalInfoComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkHospitalInfoComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent supplies only layout params, and the view is attached
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_hospital_info_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When another binding calls this for its included block, rootView is that block's root view,
   * not the outer layout's root. Any exception thrown here therefore propagates through the outer
   * bind.
   */
  @NonNull
  public static LayoutAroundWalkHospitalInfoComponentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The check order is fixed. If both clButtonInterest and viewDivider3 are missing, only
      // clButtonInterest is reported, because the block exits at the first null.
      id = R.id.clButtonInterest;
      ConstraintLayout clButtonInterest = ViewBindings.findChildViewById(rootView, id);
      if (clButtonInterest == null) {
        break missingId;
      }

      id = R.id.ivReviewStar;
      ImageView ivReviewStar = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewStar == null) {
        break missingId;
      }

      id = R.id.lottieButtonInterest;
      LottieAnimationView lottieButtonInterest = ViewBindings.findChildViewById(rootView, id);
      if (lottieButtonInterest == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvButtonCall;
      TextView tvButtonCall = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonCall == null) {
        break missingId;
      }

      id = R.id.tvButtonInterest;
      TextView tvButtonInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonInterest == null) {
        break missingId;
      }

      id = R.id.tvButtonReview;
      TextView tvButtonReview = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonReview == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvOpenState;
      TextView tvOpenState = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenState == null) {
        break missingId;
      }

      id = R.id.tvOpenTime;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.tvPlaceName;
      TextView tvPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceName == null) {
        break missingId;
      }

      id = R.id.tvPlaceType;
      TextView tvPlaceType = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceType == null) {
        break missingId;
      }

      id = R.id.tvReviewInfo;
      TextView tvReviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewInfo == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewDivider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      id = R.id.viewDivider3;
      View viewDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider3 == null) {
        break missingId;
      }

      // The cast requires the included or inflated root to be a ConstraintLayout. If an outer
      // layout wraps the include in another view type, the cast throws ClassCastException even
      // though all the children were found.
      return new LayoutAroundWalkHospitalInfoComponentBinding((ConstraintLayout) rootView,
          clButtonInterest, ivReviewStar, lottieButtonInterest, tvAddress, tvButtonCall,
          tvButtonInterest, tvButtonReview, tvDistance, tvOpenState, tvOpenTime, tvPlaceName,
          tvPlaceType, tvReviewInfo, viewDivider, viewDivider2, viewDivider3);
    }
    // Because id is reassigned before each lookup, it names exactly the view whose lookup returned
    // null. For a missing tvOpenTime, for example, the message ends with package:id/tvOpenTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
