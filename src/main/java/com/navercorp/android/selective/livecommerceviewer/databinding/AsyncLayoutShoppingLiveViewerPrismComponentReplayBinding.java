/*
 * Wraps the async_layout_shopping_live_viewer_prism_component_replay layout, which is a lone
 * AsyncLayout root. Both inflate overloads build it and call bind, which checks for null and
 * casts. The same view is then exposed as getRoot() and as the public layout field.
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

public final class AsyncLayoutShoppingLiveViewerPrismComponentReplayBinding implements ViewBinding {
  @NonNull
  private final AsyncLayout rootView;

  @NonNull
  public final AsyncLayout layout;

  private AsyncLayoutShoppingLiveViewerPrismComponentReplayBinding(@NonNull AsyncLayout rootView,
      @NonNull AsyncLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public AsyncLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerPrismComponentReplayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerPrismComponentReplayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent without being attached; the next step adds it only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.async_layout_shopping_live_viewer_prism_component_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerPrismComponentReplayBinding bind(
      @NonNull View rootView) {
    // @NonNull is advisory only, so null is rejected explicitly with the argument name in the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast instead of searched for, so a different root type throws ClassCastException
    // at this point.
    AsyncLayout layout = (AsyncLayout) rootView;

    return new AsyncLayoutShoppingLiveViewerPrismComponentReplayBinding((AsyncLayout) rootView, layout);
  }
}
