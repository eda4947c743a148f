/*
 * Binds the brand-day rolling banner layout to typed fields for its title, subtitle, chevron icon,
 * subtitle group and inner banner container. inflate always ends in bind, and bind can also be
 * called on a root inflated elsewhere. Five views are looked up by ID in a fixed order.
 * rollingBannerBrandDay is the root itself, so that field and getRoot return the same object. A
 * missing ID aborts the binding with a NullPointerException that names it.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerRollingBannerBrandDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupSubTitle;

  @NonNull
  public final AppCompatImageView ivSubTitleChevronRight;

  @NonNull
  public final ConstraintLayout layoutBanner;

  /**
   * Same instance as rootView, exposed as a public field; it is never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout rollingBannerBrandDay;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutShoppingLiveViewerRollingBannerBrandDayBinding(
      @NonNull ConstraintLayout rootView, @NonNull Group groupSubTitle,
      @NonNull AppCompatImageView ivSubTitleChevronRight,
      @NonNull ConstraintLayout layoutBanner,
      @NonNull ConstraintLayout rollingBannerBrandDay,
      @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.groupSubTitle = groupSubTitle;
    this.ivSubTitleChevronRight = ivSubTitleChevronRight;
    this.layoutBanner = layoutBanner;
    this.rollingBannerBrandDay = rollingBannerBrandDay;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerBrandDayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerBrandDayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout root rather than the parent. That
    // keeps bind working on the right view, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_brand_day, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerBrandDayBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Every break leaves this labeled block with id set to the view that was not found. Only a
    // full set of lookups reaches the return inside.
    missingId: {
      id = R.id.group_sub_title;
      Group groupSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSubTitle == null) {
        break missingId;
      }

      id = R.id.iv_sub_title_chevron_right;
      AppCompatImageView ivSubTitleChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSubTitleChevronRight == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      // No lookup and no change to id here, since the root cannot be missing from itself. id still
      // holds layout_banner's value, but nothing can break out at this step.
      ConstraintLayout rollingBannerBrandDay = (ConstraintLayout) rootView;

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Lookups run in source order, so if both subtitle and title are missing the exception names
      // tv_sub_title, the first one checked.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast twice, once as rootView and once through rollingBannerBrandDay. A root
      // that is not a ConstraintLayout has already thrown ClassCastException at the earlier cast.
      return new LayoutShoppingLiveViewerRollingBannerBrandDayBinding((ConstraintLayout) rootView,
          groupSubTitle, ivSubTitleChevronRight, layoutBanner, rollingBannerBrandDay, tvSubTitle,
          tvTitle);
    }
    // Converts the failing integer ID into a readable resource name, such as one ending in
    // ":id/tv_title", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
