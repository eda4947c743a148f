/*
 * Binds layout_bizboard_82, a ConstraintLayout root holding an AdFitBizBoardAdTemplateLayout and
 * an AdPopcornSSPNativeAd, to typed fields. inflate creates the tree unattached, attaches it by
 * hand when asked, and defers to bind. bind looks both children up by ID and throws with the name
 * of any child that is missing.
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

import com.dalritix.dalritix.R;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout;

public final class LayoutBizboard82Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdFitBizBoardAdTemplateLayout adFitNativeAdView;

  @NonNull
  public final AdPopcornSSPNativeAd adpopcornNativeAd;

  /**
   * Private, so a binding exists only after bind has found both ad views.
   */
  private LayoutBizboard82Binding(@NonNull ConstraintLayout rootView,
      @NonNull AdFitBizBoardAdTemplateLayout adFitNativeAdView,
      @NonNull AdPopcornSSPNativeAd adpopcornNativeAd) {
    this.rootView = rootView;
    this.adFitNativeAdView = adFitNativeAdView;
    this.adpopcornNativeAd = adpopcornNativeAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBizboard82Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBizboard82Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the layout root; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_bizboard_82, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBizboard82Binding bind(@NonNull View rootView) {
    int id;
    // If the AdFit view is missing, id still holds its ID at the break and the AdPopcorn lookup
    // never runs.
    missingId: {
      id = R.id.adFitNativeAdView;
      AdFitBizBoardAdTemplateLayout adFitNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (adFitNativeAdView == null) {
        break missingId;
      }

      id = R.id.adpopcornNativeAd;
      AdPopcornSSPNativeAd adpopcornNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (adpopcornNativeAd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new LayoutBizboard82Binding((ConstraintLayout) rootView, adFitNativeAdView,
          adpopcornNativeAd);
    }
    // Reports the resource name rather than the raw integer so the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
