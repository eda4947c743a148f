/*
 * Inflates or wraps the landscape tooltip layout and exposes its root ConstraintLayout and its
 * single tooltip view. Both inflate overloads end in bind, which looks up the tooltip by id under
 * the given root, then casts the root and builds the instance through the private constructor; if
 * the tooltip is absent, a NullPointerException names its id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.ShoppingLiveViewerToolTipView;

public final class LayoutShoppingLiveViewerLandscapeToolTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the child found under R.id.view_tip_landscape; it is never null on a built instance,
   * because bind throws instead of constructing without it.
   */
  @NonNull
  public final ShoppingLiveViewerToolTipView viewTipLandscape;

  private LayoutShoppingLiveViewerLandscapeToolTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingLiveViewerToolTipView viewTipLandscape) {
    this.rootView = rootView;
    this.viewTipLandscape = viewTipLandscape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout params from and the
   * root's layout attributes are not applied by it.
   */
  @NonNull
  public static LayoutShoppingLiveViewerLandscapeToolTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLandscapeToolTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_landscape_tool_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLandscapeToolTipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.view_tip_landscape;
      ShoppingLiveViewerToolTipView viewTipLandscape = ViewBindings.findChildViewById(rootView, id);
      if (viewTipLandscape == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-id error.
      return new LayoutShoppingLiveViewerLandscapeToolTipBinding((ConstraintLayout) rootView, viewTipLandscape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
