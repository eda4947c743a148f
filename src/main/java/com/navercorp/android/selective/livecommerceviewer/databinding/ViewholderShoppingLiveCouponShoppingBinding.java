package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Typed handles to the children of viewholder_shopping_live_coupon_shopping. Every field is
 * non-null once bind returns.
 */
public final class ViewholderShoppingLiveCouponShoppingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatImageView ivCouponImage;

  @NonNull
  public final ConstraintLayout layoutCouponListItem;

  @NonNull
  public final AppCompatTextView tvBenefitType;

  @NonNull
  public final AppCompatTextView tvBenefitValue;

  @NonNull
  public final AppCompatTextView tvChannelName;

  @NonNull
  public final AppCompatTextView tvExpirationDate;

  @NonNull
  public final AppCompatTextView tvLiveBadge;

  @NonNull
  public final AppCompatTextView tvRequirement;

  @NonNull
  public final AppCompatTextView tvSuspend;

  private ViewholderShoppingLiveCouponShoppingBinding(@NonNull FrameLayout root,
      @NonNull AppCompatImageView ivCouponImage,
      @NonNull ConstraintLayout layoutCouponListItem, @NonNull AppCompatTextView tvBenefitType,
      @NonNull AppCompatTextView tvBenefitValue, @NonNull AppCompatTextView tvChannelName,
      @NonNull AppCompatTextView tvExpirationDate, @NonNull AppCompatTextView tvLiveBadge,
      @NonNull AppCompatTextView tvRequirement, @NonNull AppCompatTextView tvSuspend) {
    this.root = root;
    this.ivCouponImage = ivCouponImage;
    this.layoutCouponListItem = layoutCouponListItem;
    this.tvBenefitType = tvBenefitType;
    this.tvBenefitValue = tvBenefitValue;
    this.tvChannelName = tvChannelName;
    this.tvExpirationDate = tvExpirationDate;
    this.tvLiveBadge = tvLiveBadge;
    this.tvRequirement = tvRequirement;
    this.tvSuspend = tvSuspend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderShoppingLiveCouponShoppingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveCouponShoppingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout root rather than parent, which is the
    // view bind expects. parent still supplies layout params.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_coupon_shopping, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveCouponShoppingBinding bind(@NonNull View rootView) {
    // The first missing child breaks out so its id can be reported.
    int id;
    // Nine children are checked in field order, and the first one missing decides the reported id.
    // The search covers descendants of rootView only, never rootView itself.
    missingId: {
      id = R.id.iv_coupon_image;
      AppCompatImageView ivCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponImage == null) {
        break missingId;
      }

      id = R.id.layout_coupon_list_item;
      ConstraintLayout layoutCouponListItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponListItem == null) {
        break missingId;
      }

      id = R.id.tv_benefit_type;
      AppCompatTextView tvBenefitType = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitType == null) {
        break missingId;
      }

      id = R.id.tv_benefit_value;
      AppCompatTextView tvBenefitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitValue == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      AppCompatTextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_expiration_date;
      AppCompatTextView tvExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDate == null) {
        break missingId;
      }

      id = R.id.tv_live_badge;
      AppCompatTextView tvLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBadge == null) {
        break missingId;
      }

      id = R.id.tv_requirement;
      AppCompatTextView tvRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirement == null) {
        break missingId;
      }

      id = R.id.tv_suspend;
      AppCompatTextView tvSuspend = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspend == null) {
        break missingId;
      }

      // Unlike most of these rows, the root here is a FrameLayout. A ConstraintLayout root, or any
      // other type, throws ClassCastException at this cast.
      return new ViewholderShoppingLiveCouponShoppingBinding((FrameLayout) rootView, ivCouponImage,
          layoutCouponListItem, tvBenefitType, tvBenefitValue, tvChannelName, tvExpirationDate,
          tvLiveBadge, tvRequirement, tvSuspend);
    }
    // Only reached through a break, so id holds the resource id of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
