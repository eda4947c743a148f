/*
 * Binds the card-benefit rolling banner layout to typed fields for its title, subtitle and inner
 * banner container, plus the root itself under a second name. inflate always ends in bind, and
 * bind also accepts a root inflated elsewhere. Three views are found by ID in order. The first one
 * missing ends the binding with a NullPointerException that carries that view's resource name.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerRollingBannerCardBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBanner;

  /**
   * Same object as rootView; taken from the root by a cast, not found by ID.
   */
  @NonNull
  public final ConstraintLayout rollingBannerCardBenefit;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutShoppingLiveViewerRollingBannerCardBenefitBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutBanner,
      @NonNull ConstraintLayout rollingBannerCardBenefit, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutBanner = layoutBanner;
    this.rollingBannerCardBenefit = rollingBannerCardBenefit;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerCardBenefitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerCardBenefitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the layout root, not the parent, comes back and is passed to
    // bind. The addView below covers the attaching case.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_card_benefit, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerCardBenefitBinding bind(
      @NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // A break from any check jumps to the code after this block with id naming the missing view.
    // Only success reaches the inner return.
    missingId: {
      id = R.id.layout_banner;
      ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or ClassCastException is thrown here before
      // the subtitle and title lookups run.
      ConstraintLayout rollingBannerCardBenefit = (ConstraintLayout) rootView;

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // If both text views are absent, tv_sub_title is reported, since it is checked first.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerRollingBannerCardBenefitBinding((ConstraintLayout) rootView,
          layoutBanner, rollingBannerCardBenefit, tvSubTitle, tvTitle);
    }
    // getResourceName gives the package:type/name form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
