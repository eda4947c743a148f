/*
 * Binds the layout_shopping_live_viewer_bottom_sheet layout, a ConstraintLayout root with two
 * required children: a content ConstraintLayout and a shadow view. inflate creates the tree
 * detached, adds it to the parent if asked, and passes it to bind. bind resolves both children or
 * throws a NullPointerException that names the first id it could not find.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final View viewShadow;

  private LayoutShoppingLiveViewerBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContent, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no LayoutParams from a container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return this layout's root
    // instead of the parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_bottom_sheet, parent, false);
    // parent must be non-null when this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // layout_content is checked before view_shadow, so if both are absent the message names
      // layout_content.
      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes both lookups and then fails on this cast with
      // ClassCastException.
      return new LayoutShoppingLiveViewerBottomSheetBinding((ConstraintLayout) rootView,
          layoutContent, viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
