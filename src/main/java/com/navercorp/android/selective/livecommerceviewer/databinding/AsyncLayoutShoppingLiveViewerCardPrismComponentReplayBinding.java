/*
 * Wraps the async_layout_shopping_live_viewer_card_prism_component_replay layout, whose single
 * view is an AsyncLayout root. inflate creates the tree and passes it to bind, which needs no
 * child lookups. The public layout field is that same root, so code may use it and getRoot()
 * interchangeably.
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

public final class AsyncLayoutShoppingLiveViewerCardPrismComponentReplayBinding implements ViewBinding {
  @NonNull
  private final AsyncLayout rootView;

  @NonNull
  public final AsyncLayout layout;

  private AsyncLayoutShoppingLiveViewerCardPrismComponentReplayBinding(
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
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentReplayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentReplayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only to derive layout params; the root is added to parent in the next step
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.async_layout_shopping_live_viewer_card_prism_component_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentReplayBinding bind(
      @NonNull View rootView) {
    // Annotations do not stop a null at run time; this check reports it as a NullPointerException
    // with the argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referencing this one object, and a root of another type throws
    // ClassCastException.
    AsyncLayout layout = (AsyncLayout) rootView;

    return new AsyncLayoutShoppingLiveViewerCardPrismComponentReplayBinding((AsyncLayout) rootView, layout);
  }
}
