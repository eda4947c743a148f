/*
 * Binds the standby player layout, which exposes no child views; the binding holds only the root
 * ConstraintLayout. inflate builds the tree from its layout resource, and bind wraps the root. The
 * only checks are for null and for the root's type.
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

public final class LayoutShoppingLiveViewerStandbyPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutShoppingLiveViewerStandbyPlayerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerStandbyPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerStandbyPlayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_standby_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerStandbyPlayerBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard. The message is the
    // parameter name rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutShoppingLiveViewerStandbyPlayerBinding((ConstraintLayout) rootView);
  }
}
