/*
 * Binds a list item whose root constraint layout holds a Lottie skeleton animation, a mediation
 * banner view and a mediation ad view. inflate inflates the layout and delegates to bind. bind
 * looks up the three children by ID and returns a holder whose final fields callers use directly.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.mediation.ad.ui.MediationAdView;

public final class ListitemMainHomeTopAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHomeTopAd;

  @NonNull
  public final LottieAnimationView lavBannerSkeleton;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final MediationAdView vMediationAdView;

  private ListitemMainHomeTopAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHomeTopAd,
      @NonNull LottieAnimationView lavBannerSkeleton, @NonNull MediationBannerView mbv,
      @NonNull MediationAdView vMediationAdView) {
    this.rootView = rootView;
    this.clHomeTopAd = clHomeTopAd;
    this.lavBannerSkeleton = lavBannerSkeleton;
    this.mbv = mbv;
    this.vMediationAdView = vMediationAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMainHomeTopAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMainHomeTopAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as usual: the parent only lends layout params. A true
    // attachToParent with a null parent would throw in addView.
    View root = inflater.inflate(R.layout.listitem_main_home_top_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMainHomeTopAdBinding bind(@NonNull View rootView) {
    // clHomeTopAd is the root itself, not a child, so it and getRoot return the same object. A
    // root that is not a ConstraintLayout fails this cast before any lookup runs.
    ConstraintLayout clHomeTopAd = (ConstraintLayout) rootView;

    int id;
    // id is set before each lookup so a break names the first missing view. The checks run in the
    // order skeleton, banner, then ad view.
    missingId: {
      id = R.id.lavBannerSkeleton;
      LottieAnimationView lavBannerSkeleton = ViewBindings.findChildViewById(rootView, R.id.lavBannerSkeleton);
      if (lavBannerSkeleton == null) {
        break missingId;
      }

      id = R.id.mbv;
      MediationBannerView mbv = ViewBindings.findChildViewById(rootView, R.id.mbv);
      if (mbv == null) {
        break missingId;
      }

      id = R.id.vMediationAdView;
      MediationAdView vMediationAdView = ViewBindings.findChildViewById(rootView, R.id.vMediationAdView);
      if (vMediationAdView == null) {
        break missingId;
      }

      return new ListitemMainHomeTopAdBinding((ConstraintLayout) rootView, clHomeTopAd,
          lavBannerSkeleton, mbv, vMediationAdView);
    }
    // Reached only through a break. The resource name makes the NullPointerException message point
    // at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
