/*
 * Binds the landscape shadow overlay. inflate builds the layout, and bind collects six required
 * children under a ConstraintLayout root: a bottom-shadow ConstraintLayout, a Space, and four
 * plain Views for the top, most-top, bottom and most-bottom shadows. A missing child ends binding
 * with a NullPointerException naming its id. Otherwise the views are kept in final fields for
 * callers.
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

public final class LayoutShoppingLiveViewerShadowLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottomShadow;

  /**
   * Found under the layout id space_for_keyboard_height, which is the name any missing-view error
   * for this field will show.
   */
  @NonNull
  public final Space spaceForKeyboard;

  /**
   * The shadow views are typed as plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View viewBottomShadow;

  @NonNull
  public final View viewMostBottomShadow;

  @NonNull
  public final View viewMostTopShadow;

  @NonNull
  public final View viewTopShadow;

  private LayoutShoppingLiveViewerShadowLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottomShadow, @NonNull Space spaceForKeyboard,
      @NonNull View viewBottomShadow, @NonNull View viewMostBottomShadow,
      @NonNull View viewMostTopShadow, @NonNull View viewTopShadow) {
    this.rootView = rootView;
    this.layoutBottomShadow = layoutBottomShadow;
    this.spaceForKeyboard = spaceForKeyboard;
    this.viewBottomShadow = viewBottomShadow;
    this.viewMostBottomShadow = viewMostBottomShadow;
    this.viewMostTopShadow = viewMostTopShadow;
    this.viewTopShadow = viewTopShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerShadowLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShadowLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards when asked. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_shadow_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShadowLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order fixes which id is reported when several are missing. If both view_bottom_shadow
    // and view_top_shadow are absent, id still holds view_bottom_shadow when the block breaks,
    // because the later lookup never runs.
    missingId: {
      id = R.id.layout_bottom_shadow;
      ConstraintLayout layoutBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomShadow == null) {
        break missingId;
      }

      id = R.id.space_for_keyboard_height;
      Space spaceForKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (spaceForKeyboard == null) {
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

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all six children were found.
      return new LayoutShoppingLiveViewerShadowLandscapeBinding((ConstraintLayout) rootView,
          layoutBottomShadow, spaceForKeyboard, viewBottomShadow, viewMostBottomShadow,
          viewMostTopShadow, viewTopShadow);
    }
    // The message carries the full package:type/entry name. A missing most-top shadow, for
    // example, gives a message ending in id/view_most_top_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
