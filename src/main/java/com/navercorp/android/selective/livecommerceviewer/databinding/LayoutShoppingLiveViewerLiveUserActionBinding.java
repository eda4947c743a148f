/*
 * Binds the user-action layout, which holds a portrait sub-layout already in the tree and a
 * ViewStub placeholder for a landscape variant. bind first finds the portrait include's root and
 * wraps it with LayoutShoppingLiveViewerLiveUserActionPortraitBinding.bind, then finds the stub.
 * The root is cast and the instance built only after both lookups succeed; otherwise a
 * NullPointerException names the missing id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerLiveUserActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutShoppingLiveViewerLiveUserActionPortraitBinding portraitLayout;

  /**
   * Refers to the stub under R.id.view_stub_user_action_landscape, not to the views it inflates;
   * once inflated the stub leaves the hierarchy, so those views have to be reached through what
   * its inflate() returns.
   */
  @NonNull
  public final ViewStub viewStubLandscape;

  private LayoutShoppingLiveViewerLiveUserActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutShoppingLiveViewerLiveUserActionPortraitBinding portraitLayout,
      @NonNull ViewStub viewStubLandscape) {
    this.rootView = rootView;
    this.portraitLayout = portraitLayout;
    this.viewStubLandscape = viewStubLandscape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUserActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUserActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_live_user_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUserActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // Only the include's root is checked for null here; its children are resolved by the
      // portrait binding's bind on the next line.
      id = R.id.layout_user_action_portrait;
      View layoutUserActionPortrait = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserActionPortrait == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerLiveUserActionPortraitBinding portraitLayout = LayoutShoppingLiveViewerLiveUserActionPortraitBinding.bind(layoutUserActionPortrait);

      // bind must run before this stub is inflated: an inflated ViewStub is removed from its
      // parent, so this lookup would return null and bind would throw.
      id = R.id.view_stub_user_action_landscape;
      ViewStub viewStubUserActionLandscape = ViewBindings.findChildViewById(rootView, id);
      if (viewStubUserActionLandscape == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerLiveUserActionBinding((ConstraintLayout) rootView,
          portraitLayout, viewStubUserActionLandscape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
