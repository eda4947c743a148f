/*
 * Binds layout_bizboard, whose root element is itself an AdPopcornSSPNativeAd containing an
 * AdFitBizBoardAdTemplateLayout. bind looks up only the AdFit view by ID; the AdPopcorn view is
 * the root, so rootView and adpopcornNativeAd refer to the same object. A missing AdFit child
 * makes bind throw with that view's resource name.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout;

public final class LayoutBizboardBinding implements ViewBinding {
  @NonNull
  private final AdPopcornSSPNativeAd rootView;

  @NonNull
  public final AdFitBizBoardAdTemplateLayout adFitNativeAdView;

  @NonNull
  public final AdPopcornSSPNativeAd adpopcornNativeAd;

  private LayoutBizboardBinding(@NonNull AdPopcornSSPNativeAd rootView,
      @NonNull AdFitBizBoardAdTemplateLayout adFitNativeAdView,
      @NonNull AdPopcornSSPNativeAd adpopcornNativeAd) {
    this.rootView = rootView;
    this.adFitNativeAdView = adFitNativeAdView;
    this.adpopcornNativeAd = adpopcornNativeAd;
  }

  @Override
  @NonNull
  public AdPopcornSSPNativeAd getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBizboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBizboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the ad root itself, which bind then casts;
    // attaching to a null parent would throw.
    View root = inflater.inflate(R.layout.layout_bizboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBizboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adFitNativeAdView;
      // findChildViewById searches below rootView and skips rootView itself, which is why the
      // AdPopcorn root is cast directly below instead of looked up.
      AdFitBizBoardAdTemplateLayout adFitNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (adFitNativeAdView == null) {
        break missingId;
      }

      // The root view itself is the AdPopcorn native ad view
      AdPopcornSSPNativeAd adpopcornNativeAd = (AdPopcornSSPNativeAd) rootView;

      // Passes the same cast view as both the root and adpopcornNativeAd, so the two fields always
      // refer to one object.
      return new LayoutBizboardBinding((AdPopcornSSPNativeAd) rootView, adFitNativeAdView,
          adpopcornNativeAd);
    }
    // Reached only when the AdFit view is absent, since that is the single lookup that can break
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
