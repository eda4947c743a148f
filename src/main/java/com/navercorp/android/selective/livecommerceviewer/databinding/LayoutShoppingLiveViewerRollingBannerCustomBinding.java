/*
 * Binds the custom rolling banner layout to typed fields for its image, title, subtitle and inner
 * banner container, and also exposes the root under a second name. inflate always ends in bind,
 * and bind can be called on a root inflated elsewhere. Four views are found by ID in a fixed
 * order, with the root cast in between. A missing view ends the binding with a
 * NullPointerException naming its resource ID. The result holds only final references.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerRollingBannerCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ConstraintLayout layoutBanner;

  /**
   * The root view again, the same instance getRoot returns; it is obtained by a cast, not an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rollingBannerCustom;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutShoppingLiveViewerRollingBannerCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull ConstraintLayout layoutBanner,
      @NonNull ConstraintLayout rollingBannerCustom, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutBanner = layoutBanner;
    this.rollingBannerCustom = rollingBannerCustom;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerCustomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerCustomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind needs. The attaching
    // step is done separately by addView below.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_custom, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerCustomBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Any break jumps out with id still set to the ID just tried, so the exception below names
    // exactly the view that was not found.
    missingId: {
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      // No ID lookup here, so id keeps layout_banner's value, but no break can happen at this
      // step. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rollingBannerCustom = (ConstraintLayout) rootView;

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Order matters for reporting: with both ivImage and tvTitle missing, the message names
      // iv_image, which is checked first.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerRollingBannerCustomBinding((ConstraintLayout) rootView,
          ivImage, layoutBanner, rollingBannerCustom, tvSubTitle, tvTitle);
    }
    // getResourceName maps the failing integer ID to its package:type/name text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
