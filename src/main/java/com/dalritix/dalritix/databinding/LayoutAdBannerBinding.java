/*
 * Wraps the inflated ad banner layout, a FrameLayout root holding one BannerAdView, so callers
 * reach that view through a typed field instead of looking it up. Both inflate overloads lead into
 * bind, which does the single lookup and builds the immutable holder.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.kakao.adfit.ads.ba.BannerAdView;

public final class LayoutAdBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerAdView bavAdfit;

  private LayoutAdBannerBinding(@NonNull FrameLayout rootView, @NonNull BannerAdView bavAdfit) {
    this.rootView = rootView;
    this.bavAdfit = bavAdfit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is a separate step, so the value bind receives is always the inflated view, not
    // the parent.
    View root = inflater.inflate(R.layout.layout_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bav_adfit;
      BannerAdView bavAdfit = rootView.findViewById(id);
      if (bavAdfit == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view error.
      return new LayoutAdBannerBinding((FrameLayout) rootView, bavAdfit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
