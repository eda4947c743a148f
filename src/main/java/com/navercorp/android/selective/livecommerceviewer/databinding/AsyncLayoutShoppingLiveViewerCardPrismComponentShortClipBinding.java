/*
 * Wraps the async_layout_shopping_live_viewer_card_prism_component_short_clip layout, an
 * AsyncLayout root with nothing beneath it that needs binding. The inflate overloads produce the
 * tree and call bind. bind rejects null, casts the root, and stores it twice: once as the root and
 * once as the layout field.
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

public final class AsyncLayoutShoppingLiveViewerCardPrismComponentShortClipBinding implements ViewBinding {
  @NonNull
  private final AsyncLayout rootView;

  @NonNull
  public final AsyncLayout layout;

  private AsyncLayoutShoppingLiveViewerCardPrismComponentShortClipBinding(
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
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentShortClipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentShortClipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params matching parent. The
    // root joins parent only on the branch below.
    View root = inflater.inflate(R.layout.async_layout_shopping_live_viewer_card_prism_component_short_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentShortClipBinding bind(
      @NonNull View rootView) {
    // A null argument is caught here with a message naming it, because @NonNull has no run-time
    // effect.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout field is the root itself; an inflated root that is not an AsyncLayout raises
    // ClassCastException.
    AsyncLayout layout = (AsyncLayout) rootView;

    return new AsyncLayoutShoppingLiveViewerCardPrismComponentShortClipBinding((AsyncLayout) rootView, layout);
  }
}
