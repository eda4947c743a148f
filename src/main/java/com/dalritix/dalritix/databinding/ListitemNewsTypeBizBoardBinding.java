/*
 * Binds the listitem_news_type_biz_board layout, whose FrameLayout root holds an
 * AdFitBizBoardAdTemplateLayout, an AdPopcornSSPNativeAd, an AdFrameLayout and a plain view named
 * vEmptyAd. inflate builds the tree and passes it to bind. bind looks up four children by id in
 * order and throws for the first one missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout;

public final class ListitemNewsTypeBizBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdFitBizBoardAdTemplateLayout adFitNativeAdView;

  @NonNull
  public final AdFrameLayout adFrameLayout;

  @NonNull
  public final AdPopcornSSPNativeAd adpopcornNativeAd;

  @NonNull
  public final FrameLayout flParents;

  @NonNull
  public final View vEmptyAd;

  private ListitemNewsTypeBizBoardBinding(@NonNull FrameLayout rootView,
      @NonNull AdFitBizBoardAdTemplateLayout adFitNativeAdView,
      @NonNull AdFrameLayout adFrameLayout, @NonNull AdPopcornSSPNativeAd adpopcornNativeAd,
      @NonNull FrameLayout flParents, @NonNull View vEmptyAd) {
    this.rootView = rootView;
    this.adFitNativeAdView = adFitNativeAdView;
    this.adFrameLayout = adFrameLayout;
    this.adpopcornNativeAd = adpopcornNativeAd;
    this.flParents = flParents;
    this.vEmptyAd = vEmptyAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeBizBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeBizBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent. When attaching is requested, addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_news_type_biz_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeBizBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adFitNativeAdView;
      AdFitBizBoardAdTemplateLayout adFitNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (adFitNativeAdView == null) {
        break missingId;
      }

      id = R.id.adFrameLayout;
      AdFrameLayout adFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
        break missingId;
      }

      id = R.id.adpopcornNativeAd;
      AdPopcornSSPNativeAd adpopcornNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (adpopcornNativeAd == null) {
        break missingId;
      }

      // flParents is the root view itself, not a child, so it needs no id lookup and can never be
      // missing; it and rootView end up as the same FrameLayout.
      FrameLayout flParents = (FrameLayout) rootView;

      id = R.id.vEmptyAd;
      // Typed as plain View, so a view of any type carrying this id satisfies the lookup.
      View vEmptyAd = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyAd == null) {
        break missingId;
      }

      return new ListitemNewsTypeBizBoardBinding((FrameLayout) rootView, adFitNativeAdView,
          adFrameLayout, adpopcornNativeAd, flParents, vEmptyAd);
    }
    // id still holds the id of the failed lookup here, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
