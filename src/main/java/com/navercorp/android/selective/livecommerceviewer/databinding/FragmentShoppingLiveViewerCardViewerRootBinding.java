/*
 * Wraps a layout whose only bound view is its ConstraintLayout root, exposed both through
 * getRoot() and the container field; bind does no id lookups, so apart from a null or wrongly
 * typed root it cannot fail.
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

public final class FragmentShoppingLiveViewerCardViewerRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  private FragmentShoppingLiveViewerCardViewerRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingLiveViewerCardViewerRootBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingLiveViewerCardViewerRootBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shopping_live_viewer_card_viewer_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingLiveViewerCardViewerRootBinding bind(@NonNull View rootView) {
    // Needed because nothing below dereferences rootView: casting null succeeds, so without this
    // check bind would build a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root itself; a root that is not a ConstraintLayout throws
    // ClassCastException here.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new FragmentShoppingLiveViewerCardViewerRootBinding((ConstraintLayout) rootView,
        container);
  }
}
