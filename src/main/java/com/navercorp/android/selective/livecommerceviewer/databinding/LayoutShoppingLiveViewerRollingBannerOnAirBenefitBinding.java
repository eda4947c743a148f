/*
 * Wraps the on-air benefit rolling banner layout in a holder exposing its root, banner container,
 * and title and subtitle text views. Callers obtain it by inflate or by calling bind on an
 * existing tree. bind looks up layout_banner, tv_sub_title and tv_title, uses the root itself as
 * content, and throws for the first ID it cannot find.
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

/**
 * Layout Bindings for layout_shopping_live_viewer_rolling_banner_on_air_benefit
 */
@SuppressWarnings("all")
public final class LayoutShoppingLiveViewerRollingBannerOnAirBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout banner;

  /**
   * Holds the same view as root; bind sets it by casting rootView, not by ID lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  private LayoutShoppingLiveViewerRollingBannerOnAirBenefitBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout banner, @NonNull ConstraintLayout content,
      @NonNull AppCompatTextView subTitle, @NonNull AppCompatTextView title) {
    this.root = root;
    this.banner = banner;
    this.content = content;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerOnAirBenefitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerOnAirBenefitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself, which bind
    // requires, rather than the parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_on_air_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerOnAirBenefitBinding bind(@NonNull View rootView) {
    int id;
    // Each successful lookup falls through to the next; a failed one skips the constructor and
    // reaches the throw.
    missingId: {
      id = R.id.layout_banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.tv_sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three looked-up views are non-null here; content needs no check since it is the root.
      return new LayoutShoppingLiveViewerRollingBannerOnAirBenefitBinding((ConstraintLayout) rootView, banner, content,
          subTitle, title);
    }
    // Example: with tv_title missing, id was last set to R.id.tv_title, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
