/*
 * Binds the views of the layout_shopping_live_viewer_banner layout: two image views, two nested
 * ConstraintLayouts, four text views and a divider view under a ConstraintLayout root. Both
 * inflate overloads end in bind, which finds each child by id, stops at the first one missing and
 * reports its resource name in a NullPointerException. The public field layoutBanner is not a
 * child. It holds the root itself, so layoutBanner and getRoot() return the same object.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivBannerArrow;

  @NonNull
  public final ConstraintLayout layoutBanner;

  @NonNull
  public final ConstraintLayout layoutBannerMore;

  @NonNull
  public final ConstraintLayout layoutBannerRight;

  @NonNull
  public final TextView tvBannerProductCount;

  @NonNull
  public final TextView tvBannerProductMore;

  @NonNull
  public final TextView tvBannerSubtitle;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final View viewBannerDivider;

  private LayoutShoppingLiveViewerBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBanner, @NonNull ImageView ivBannerArrow,
      @NonNull ConstraintLayout layoutBanner, @NonNull ConstraintLayout layoutBannerMore,
      @NonNull ConstraintLayout layoutBannerRight, @NonNull TextView tvBannerProductCount,
      @NonNull TextView tvBannerProductMore, @NonNull TextView tvBannerSubtitle,
      @NonNull TextView tvBannerTitle, @NonNull View viewBannerDivider) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivBannerArrow = ivBannerArrow;
    this.layoutBanner = layoutBanner;
    this.layoutBannerMore = layoutBannerMore;
    this.layoutBannerRight = layoutBannerRight;
    this.tvBannerProductCount = tvBannerProductCount;
    this.tvBannerProductMore = tvBannerProductMore;
    this.tvBannerSubtitle = tvBannerSubtitle;
    this.tvBannerTitle = tvBannerTitle;
    this.viewBannerDivider = viewBannerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the banner's root rather than the parent, and the
    // cast in bind depends on that.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_banner, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerBannerBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run from top to bottom, and only the first absent id reaches the error even if
      // later ones are missing too.
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_banner_arrow;
      ImageView ivBannerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerArrow == null) {
        break missingId;
      }

      // layoutBanner needs no lookup because it is the root. This cast runs before the remaining
      // lookups, so a root of another type fails with ClassCastException before any later missing
      // id can be reported.
      ConstraintLayout layoutBanner = (ConstraintLayout) rootView;

      id = R.id.layout_banner_more;
      ConstraintLayout layoutBannerMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerMore == null) {
        break missingId;
      }

      id = R.id.layout_banner_right;
      ConstraintLayout layoutBannerRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerRight == null) {
        break missingId;
      }

      id = R.id.tv_banner_product_count;
      TextView tvBannerProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerProductCount == null) {
        break missingId;
      }

      id = R.id.tv_banner_product_more;
      TextView tvBannerProductMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerProductMore == null) {
        break missingId;
      }

      id = R.id.tv_banner_subtitle;
      TextView tvBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.view_banner_divider;
      // Typed as plain View, so any view class with this id satisfies the check.
      View viewBannerDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerDivider == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and layoutBanner end up referring to
      // the same ConstraintLayout.
      return new LayoutShoppingLiveViewerBannerBinding((ConstraintLayout) rootView, ivBanner,
          ivBannerArrow, layoutBanner, layoutBannerMore, layoutBannerRight, tvBannerProductCount,
          tvBannerProductMore, tvBannerSubtitle, tvBannerTitle, viewBannerDivider);
    }
    // The numeric id is mapped back to its package:id/name string, for example one ending in
    // id/view_banner_divider when the divider is absent, and that string becomes the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
