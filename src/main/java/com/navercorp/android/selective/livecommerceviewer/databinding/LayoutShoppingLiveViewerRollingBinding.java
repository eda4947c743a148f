/*
 * Wraps a layout whose root is itself a ShoppingLiveViewerRollingView, so there are no child views
 * to find. inflate creates the tree, and bind only checks and casts the root that getRoot returns.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.view.ShoppingLiveViewerRollingView;

public final class LayoutShoppingLiveViewerRollingBinding implements ViewBinding {
  @NonNull
  private final ShoppingLiveViewerRollingView rootView;

  private LayoutShoppingLiveViewerRollingBinding(@NonNull ShoppingLiveViewerRollingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShoppingLiveViewerRollingView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets the parent supply layout params without
    // attaching twice. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and casting null does not throw. Without this check, a
    // null root would yield a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new LayoutShoppingLiveViewerRollingBinding((ShoppingLiveViewerRollingView) rootView);
  }
}
