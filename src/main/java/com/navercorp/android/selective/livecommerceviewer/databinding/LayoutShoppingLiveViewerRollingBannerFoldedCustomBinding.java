/*
 * Binds the folded custom banner layout to typed fields for its arrow icon, banner icon, text and
 * background view. Callers either inflate, which always ends in bind, or call bind on a root
 * inflated elsewhere. bind looks up the four views by ID in a fixed order. A missing one aborts
 * the binding with a NullPointerException carrying its resource name. The root is cast to
 * ConstraintLayout when the binding is built.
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

public final class LayoutShoppingLiveViewerRollingBannerFoldedCustomBinding implements ViewBinding {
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

  private LayoutShoppingLiveViewerRollingBannerFoldedCustomBinding(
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
  public static LayoutShoppingLiveViewerRollingBannerFoldedCustomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedCustomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout root given to bind, not the
    // parent. The addView below handles attaching.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_folded_custom, parent, false);
    if (attachToParent) {
      // With parent null and attachToParent true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedCustomBinding bind(
      @NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // A break leaves id holding the ID that was not found. Only the full success path reaches the
    // return inside the block.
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

      // Last lookup; if an earlier view is also missing, that earlier ID is the one reported.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails here with ClassCastException.
      return new LayoutShoppingLiveViewerRollingBannerFoldedCustomBinding(
          (ConstraintLayout) rootView, ivArrow, ivBannerIcon, tvText, viewBg);
    }
    // getResourceName turns the failing integer ID into its package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
