/*
 * Gives typed access to the folded plus-live benefit banner: a root ConstraintLayout holding arrow
 * and icon images, a text view and a background view. Instances are built only through bind,
 * called directly or via inflate. bind succeeds only if all four IDs resolve under the root;
 * otherwise it throws for the first one missing in lookup order.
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

/**
 * Layout Bindings for layout_shopping_live_viewer_rolling_banner_folded_plus_live_benefit
 */
@SuppressWarnings("all")
public final class LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the rootView given to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final View background;

  private LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView arrow, @NonNull ImageView bannerIcon, @NonNull AppCompatTextView text,
      @NonNull View background) {
    this.root = root;
    this.arrow = arrow;
    this.bannerIcon = bannerIcon;
    this.text = text;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflater's return value equal to the layout root,
    // which bind needs; attaching through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_folded_plus_live_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so later IDs are not searched once one fails.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv_banner_icon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The root is both the holder's root and the view searched for all four children.
      return new LayoutShoppingLiveViewerRollingBannerFoldedPlusLiveBenefitBinding((ConstraintLayout) rootView, arrow,
          bannerIcon, text, background);
    }
    // Example: with every child present except view_bg, id equals R.id.view_bg and the exception
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
