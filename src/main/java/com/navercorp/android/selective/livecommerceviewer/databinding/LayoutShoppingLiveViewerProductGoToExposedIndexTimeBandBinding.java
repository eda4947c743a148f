/*
 * Wraps an inflated layout that holds three required child views, two AppCompatImageView and one
 * AppCompatTextView, under a ConstraintLayout root, and gives callers typed references to them
 * instead of repeated lookups. Both inflate overloads end in bind, which finds each child by
 * resource id, and getRoot returns the same root that bind received. A missing child makes bind
 * throw instead of returning a partial binding.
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

public final class LayoutShoppingLiveViewerProductGoToExposedIndexTimeBandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevronRightIcon;

  @NonNull
  public final AppCompatImageView playBandIcon;

  @NonNull
  public final AppCompatTextView playBandText;

  private LayoutShoppingLiveViewerProductGoToExposedIndexTimeBandBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView chevronRightIcon,
      @NonNull AppCompatImageView playBandIcon, @NonNull AppCompatTextView playBandText) {
    this.rootView = rootView;
    this.chevronRightIcon = chevronRightIcon;
    this.playBandIcon = playBandIcon;
    this.playBandText = playBandText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerProductGoToExposedIndexTimeBandBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back detached and with no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerProductGoToExposedIndexTimeBandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so root is always the
    // layout's own root view, which is what bind expects; when attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_product_go_to_exposed_index_time_band, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerProductGoToExposedIndexTimeBandBinding bind(
      @NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view; the
    // return skips the throw below only when all three views are found.
    missingId: {
      id = R.id.iv_chevron_right_play_band;
      AppCompatImageView chevronRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronRightIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_band;
      AppCompatImageView playBandIcon = ViewBindings.findChildViewById(rootView, id);
      if (playBandIcon == null) {
        break missingId;
      }

      id = R.id.tv_play_band;
      AppCompatTextView playBandText = ViewBindings.findChildViewById(rootView, id);
      if (playBandText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutShoppingLiveViewerProductGoToExposedIndexTimeBandBinding((ConstraintLayout) rootView,
          chevronRightIcon, playBandIcon, playBandText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
