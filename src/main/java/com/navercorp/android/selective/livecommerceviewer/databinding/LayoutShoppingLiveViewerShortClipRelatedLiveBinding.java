/*
 * Wraps the short-clip related-live layout, which binds no child views: the binding holds only the
 * inflated root, typed as a ConstraintLayout, for getRoot.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerShortClipRelatedLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutShoppingLiveViewerShortClipRelatedLiveBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is true the view is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_short_clip_related_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveBinding bind(@NonNull View rootView) {
    // This is the only check made, since there are no children to look up. A root that is not a
    // ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutShoppingLiveViewerShortClipRelatedLiveBinding((ConstraintLayout) rootView);
  }
}
