/*
 * Wraps the async_layout_shopping_live_viewer_prism_component_short_clip layout, an AsyncLayout
 * root with no child views to look up. inflate produces the tree and forwards it to bind. bind
 * refuses null, then casts the root and stores it as both the root and the layout field, which
 * therefore always point to one view.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class AsyncLayoutShoppingLiveViewerPrismComponentShortClipBinding implements ViewBinding {
  @NonNull
  private final AsyncLayout rootView;

  @NonNull
  public final AsyncLayout layout;

  private AsyncLayoutShoppingLiveViewerPrismComponentShortClipBinding(
      @NonNull AsyncLayout rootView, @NonNull AsyncLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public AsyncLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerPrismComponentShortClipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerPrismComponentShortClipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to generate the root's layout params, while the attach flag stays false; the
    // root is added manually below when requested.
    View root = inflater.inflate(R.layout.async_layout_shopping_live_viewer_prism_component_short_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerPrismComponentShortClipBinding bind(
      @NonNull View rootView) {
    // Because @NonNull does not guard at run time, a null is turned here into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AsyncLayout throws ClassCastException here, before a binding is
    // built.
    AsyncLayout layout = (AsyncLayout) rootView;

    return new AsyncLayoutShoppingLiveViewerPrismComponentShortClipBinding((AsyncLayout) rootView, layout);
  }
}
