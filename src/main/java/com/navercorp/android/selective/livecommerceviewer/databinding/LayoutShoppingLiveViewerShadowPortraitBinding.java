/*
 * Binds the portrait shadow layout to typed fields. Either inflate method inflates the layout and
 * passes its root to bind. bind looks up six child views by id and wraps them with the root in an
 * immutable holder. It fails fast if any of those views is absent.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerShadowPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layoutBottomShadow;

  @NonNull
  public final Space spaceForKeyboardHeight;

  @NonNull
  public final View viewBottomShadow;

  @NonNull
  public final View viewMostBottomShadow;

  @NonNull
  public final View viewMostTopShadow;

  @NonNull
  public final View viewTopShadow;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private LayoutShoppingLiveViewerShadowPortraitBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout layoutBottomShadow, @NonNull Space spaceForKeyboardHeight,
      @NonNull View viewBottomShadow, @NonNull View viewMostBottomShadow,
      @NonNull View viewMostTopShadow, @NonNull View viewTopShadow) {
    this.root = root;
    this.layoutBottomShadow = layoutBottomShadow;
    this.spaceForKeyboardHeight = spaceForKeyboardHeight;
    this.viewBottomShadow = viewBottomShadow;
    this.viewMostBottomShadow = viewMostBottomShadow;
    this.viewMostTopShadow = viewMostTopShadow;
    this.viewTopShadow = viewTopShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutShoppingLiveViewerShadowPortraitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no layout params from a parent, so its layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShadowPortraitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the inflated root, not the parent, is
    // returned. Attaching is done by hand below, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_shadow_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShadowPortraitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup breaks out of this labeled block on a miss, so reaching the return means all six
    // views exist. If several are missing, only the first one in this order is reported.
    missingId: {
      id = R.id.layout_bottom_shadow;
      ConstraintLayout layoutBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomShadow == null) {
        break missingId;
      }

      id = R.id.space_for_keyboard_height;
      Space spaceForKeyboardHeight = ViewBindings.findChildViewById(rootView, id);
      if (spaceForKeyboardHeight == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow;
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      id = R.id.view_most_bottom_shadow;
      View viewMostBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewMostBottomShadow == null) {
        break missingId;
      }

      id = R.id.view_most_top_shadow;
      View viewMostTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewMostTopShadow == null) {
        break missingId;
      }

      id = R.id.view_top_shadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException.
      return new LayoutShoppingLiveViewerShadowPortraitBinding((ConstraintLayout) rootView,
          layoutBottomShadow, spaceForKeyboardHeight, viewBottomShadow, viewMostBottomShadow,
          viewMostTopShadow, viewTopShadow);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
