/*
 * Binds the folded card-benefit banner layout to typed fields for an arrow icon, a banner icon, a
 * text view and a background view. inflate always ends in bind, and bind can be called on a root
 * inflated elsewhere. The four views are found by ID in a fixed order. The first one missing stops
 * the binding with a NullPointerException naming that ID. The root is cast to ConstraintLayout, so
 * that must be the layout's root type.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerRollingBannerFoldedCardBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBannerIcon;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final View viewBg;

  private LayoutShoppingLiveViewerRollingBannerFoldedCardBenefitBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBannerIcon, @NonNull AppCompatTextView tvText, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBannerIcon = ivBannerIcon;
    this.tvText = tvText;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedCardBenefitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; adding getRoot() to a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedCardBenefitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because true would return the parent instead of the
    // layout root that bind expects. The addView below does the attaching instead.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_folded_card_benefit, parent, false);
    if (attachToParent) {
      // NullPointerException results when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedCardBenefitBinding bind(
      @NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Each failed check breaks here with id set to the missing view's ID. The inner return is
    // reached only when every lookup succeeds.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Lookups go arrow, banner icon, text, background, so with several views missing the
      // earliest in that order is named.
      id = R.id.iv_banner_icon;
      ImageView ivBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new LayoutShoppingLiveViewerRollingBannerFoldedCardBenefitBinding(
          (ConstraintLayout) rootView, ivArrow, ivBannerIcon, tvText, viewBg);
    }
    // getResourceName converts the failing ID into package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
