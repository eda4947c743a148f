/*
 * Wraps the async_layout_shopping_live_viewer_prism_component_live layout, consisting of an
 * AsyncLayout root and no bound children. inflate creates the views and hands the root to bind.
 * bind validates and casts it, so the binding's layout field and getRoot() are the same instance.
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

public final class AsyncLayoutShoppingLiveViewerPrismComponentLiveBinding implements ViewBinding {
  @NonNull
  private final AsyncLayout rootView;

  @NonNull
  public final AsyncLayout layout;

  private AsyncLayoutShoppingLiveViewerPrismComponentLiveBinding(@NonNull AsyncLayout rootView,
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
  public static AsyncLayoutShoppingLiveViewerPrismComponentLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerPrismComponentLiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs the root's layout params; attachment is deferred to the following step and
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.async_layout_shopping_live_viewer_prism_component_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerPrismComponentLiveBinding bind(@NonNull View rootView) {
    // The check makes a null argument fail at once with the name rootView, since the annotation
    // does not enforce it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup runs. The cast fails with ClassCastException if the root is not an AsyncLayout.
    AsyncLayout layout = (AsyncLayout) rootView;

    return new AsyncLayoutShoppingLiveViewerPrismComponentLiveBinding((AsyncLayout) rootView, layout);
  }
}
