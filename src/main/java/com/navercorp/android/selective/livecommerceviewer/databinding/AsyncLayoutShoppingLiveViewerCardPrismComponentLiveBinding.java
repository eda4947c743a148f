/*
 * Wraps the async_layout_shopping_live_viewer_card_prism_component_live layout, whose root is an
 * AsyncLayout from the player UI library, with no child lookups. inflate builds the tree and
 * delegates to bind. bind only checks for null and casts, so the exposed layout field and
 * getRoot() return the same object.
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

public final class AsyncLayoutShoppingLiveViewerCardPrismComponentLiveBinding implements ViewBinding {
  @NonNull
  private final AsyncLayout rootView;

  @NonNull
  public final AsyncLayout layout;

  private AsyncLayoutShoppingLiveViewerCardPrismComponentLiveBinding(@NonNull AsyncLayout rootView,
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
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentLiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but stays detached unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.async_layout_shopping_live_viewer_card_prism_component_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncLayoutShoppingLiveViewerCardPrismComponentLiveBinding bind(
      @NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check raises a NullPointerException
    // that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting rather than searching means a root of any other type fails here with
    // ClassCastException.
    AsyncLayout layout = (AsyncLayout) rootView;

    return new AsyncLayoutShoppingLiveViewerCardPrismComponentLiveBinding((AsyncLayout) rootView, layout);
  }
}
