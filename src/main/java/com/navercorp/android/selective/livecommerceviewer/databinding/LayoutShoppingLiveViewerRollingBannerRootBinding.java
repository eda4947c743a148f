/*
 * Binds the rolling-banner layout. inflate builds the view tree from the layout resource and
 * passes it to bind, which looks up a close ImageView and a ShoppingLiveViewerRollingView under a
 * ConstraintLayout root and keeps them in final fields. Callers hold the returned object and reach
 * the views through those fields and getRoot, so they do not look them up again.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.view.ShoppingLiveViewerRollingView;

public final class LayoutShoppingLiveViewerRollingBannerRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShoppingLiveViewerRollingView viewRolling;

  private LayoutShoppingLiveViewerRollingBannerRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ShoppingLiveViewerRollingView viewRolling) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.viewRolling = viewRolling;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerRootBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the tree is built detached and layout params from a parent are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerRootBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added separately below. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerRootBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so breaking out of this block reports the first view that is
    // missing. For example, if iv_close is found but view_rolling is not, the message names
    // view_rolling.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.view_rolling;
      ShoppingLiveViewerRollingView viewRolling = ViewBindings.findChildViewById(rootView, id);
      if (viewRolling == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // though both children were found.
      return new LayoutShoppingLiveViewerRollingBannerRootBinding((ConstraintLayout) rootView, ivClose,
          viewRolling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
