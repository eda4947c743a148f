/*
 * Binds a layout whose root is itself a ShoppingLiveViewerToolTipView, so no child lookup is
 * needed: inflate builds the view and bind only checks and casts the given root, and getRoot and
 * tipView return the same object.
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

public final class LayoutShoppingLiveViewerReplayHighlightTipBinding implements ViewBinding {
  @NonNull
  private final ShoppingLiveViewerToolTipView rootView;

  @NonNull
  public final ShoppingLiveViewerToolTipView tipView;

  private LayoutShoppingLiveViewerReplayHighlightTipBinding(
      @NonNull ShoppingLiveViewerToolTipView rootView,
      @NonNull ShoppingLiveViewerToolTipView tipView) {
    this.rootView = rootView;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public ShoppingLiveViewerToolTipView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayHighlightTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayHighlightTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_replay_highlight_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayHighlightTipBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView, because the NonNull
    // annotation alone does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException; tipView and rootView are the
    // same instance, so either field can be used.
    ShoppingLiveViewerToolTipView tipView = (ShoppingLiveViewerToolTipView) rootView;
    return new LayoutShoppingLiveViewerReplayHighlightTipBinding((ShoppingLiveViewerToolTipView) rootView,
        tipView);
  }
}
