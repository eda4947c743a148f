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

/**
 * shopping-live-viewer 의 coupon banner 레이아웃입니다.
 */
public final class LayoutShoppingLiveViewerCouponBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView benefitUnit;

  @NonNull
  public final AppCompatTextView benefitValue;

  @NonNull
  public final AppCompatTextView channelNickname;

  /**
   * Bound to R.id.iv_bg. Field names in this class do not always repeat the id names; for example,
   * suspendLabel is bound to tv_suspend.
   */
  @NonNull
  public final AppCompatImageView iconBg;

  @NonNull
  public final AppCompatTextView liveBadge;

  @NonNull
  public final AppCompatTextView suspendLabel;

  /**
   * Parameter order follows bind's lookup order: iconBg first, then the five text views in id
   * order.
   */
  private LayoutShoppingLiveViewerCouponBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconBg, @NonNull AppCompatTextView benefitUnit,
      @NonNull AppCompatTextView benefitValue, @NonNull AppCompatTextView channelNickname,
      @NonNull AppCompatTextView liveBadge, @NonNull AppCompatTextView suspendLabel) {
    this.rootView = rootView;
    this.iconBg = iconBg;
    this.benefitUnit = benefitUnit;
    this.benefitValue = benefitValue;
    this.channelNickname = channelNickname;
    this.liveBadge = liveBadge;
    this.suspendLabel = suspendLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerCouponBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCouponBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added, so bind sees the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_coupon_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCouponBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first miss, and the exception names only that id.
    // A view that is present but is not an AppCompat type throws ClassCastException at its
    // assignment instead.
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.tv_benefit_unit;
      AppCompatTextView benefitUnit = ViewBindings.findChildViewById(rootView, id);
      if (benefitUnit == null) {
        break missingId;
      }

      id = R.id.tv_benefit_value;
      AppCompatTextView benefitValue = ViewBindings.findChildViewById(rootView, id);
      if (benefitValue == null) {
        break missingId;
      }

      id = R.id.tv_channel_nickname;
      AppCompatTextView channelNickname = ViewBindings.findChildViewById(rootView, id);
      if (channelNickname == null) {
        break missingId;
      }

      id = R.id.tv_live_badge;
      AppCompatTextView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.tv_suspend;
      AppCompatTextView suspendLabel = ViewBindings.findChildViewById(rootView, id);
      if (suspendLabel == null) {
        break missingId;
      }

      // The root is cast only after all six children were found. If it is not a ConstraintLayout,
      // this throws ClassCastException.
      return new LayoutShoppingLiveViewerCouponBannerBinding((ConstraintLayout) rootView, iconBg,
          benefitUnit, benefitValue, channelNickname, liveBadge, suspendLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
