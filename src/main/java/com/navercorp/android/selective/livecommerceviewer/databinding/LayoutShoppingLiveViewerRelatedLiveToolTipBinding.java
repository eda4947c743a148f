/*
 * Binds a layout whose root is itself a ShoppingLiveViewerToolTipView and which has no child views
 * to look up. bind checks for null, then casts the root and stores it twice, so toolTipView and
 * getRoot return the same object.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.ShoppingLiveViewerToolTipView;

public final class LayoutShoppingLiveViewerRelatedLiveToolTipBinding implements ViewBinding {
  @NonNull
  private final ShoppingLiveViewerToolTipView rootView;

  @NonNull
  public final ShoppingLiveViewerToolTipView toolTipView;

  private LayoutShoppingLiveViewerRelatedLiveToolTipBinding(
      @NonNull ShoppingLiveViewerToolTipView rootView,
      @NonNull ShoppingLiveViewerToolTipView toolTipView) {
    this.rootView = rootView;
    this.toolTipView = toolTipView;
  }

  @Override
  @NonNull
  public ShoppingLiveViewerToolTipView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRelatedLiveToolTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRelatedLiveToolTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the view detached and adds it to parent only on request; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_related_live_tool_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRelatedLiveToolTipBinding bind(@NonNull View rootView) {
    // The root is the only bound view, so this null check takes the place of per-id lookups and
    // there is no missing-id message to build.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view is not a ShoppingLiveViewerToolTipView.
    ShoppingLiveViewerToolTipView toolTipView = (ShoppingLiveViewerToolTipView) rootView;

    return new LayoutShoppingLiveViewerRelatedLiveToolTipBinding((ShoppingLiveViewerToolTipView) rootView,
        toolTipView);
  }
}
