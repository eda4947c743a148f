/*
 * Binds the folded brand-day banner layout to typed fields for its arrow icon, banner icon, text
 * and background view. inflate always ends in bind, and bind also accepts a root inflated
 * elsewhere. Four views are looked up by ID in a fixed order. The first missing one ends the
 * binding with a NullPointerException that carries its resource name. The root must be a
 * ConstraintLayout, because it is cast to one when the binding is built.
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

public final class LayoutShoppingLiveViewerRollingBannerFoldedBrandDayBinding implements ViewBinding {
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

  private LayoutShoppingLiveViewerRollingBannerFoldedBrandDayBinding(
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
  public static LayoutShoppingLiveViewerRollingBannerFoldedBrandDayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching; the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedBrandDayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the layout root for bind rather than the
    // parent. addView below attaches on request.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_folded_brand_day, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedBrandDayBinding bind(
      @NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id at the ID that failed. The return inside the block runs only after
    // all four lookups succeed.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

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

      // Checked last, so when several views are missing an earlier ID such as iv_arrow is the one
      // reported.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException.
      return new LayoutShoppingLiveViewerRollingBannerFoldedBrandDayBinding(
          (ConstraintLayout) rootView, ivArrow, ivBannerIcon, tvText, viewBg);
    }
    // getResourceName yields the package:type/name form of the failing ID, for example ending in
    // ":id/view_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
