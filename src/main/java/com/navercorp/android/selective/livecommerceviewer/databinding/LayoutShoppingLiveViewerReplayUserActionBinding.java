/*
 * Binds the replay user-action container, a ConstraintLayout holding an included portrait layout
 * and a ViewStub for the landscape variant. inflate passes the root to bind, which binds the
 * portrait include at once but only locates the stub, so the landscape views do not exist until
 * that stub is inflated. A missing id stops bind and is reported by name in a
 * NullPointerException.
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

public final class LayoutShoppingLiveViewerReplayUserActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutShoppingLiveViewerReplayUserActionPortraitBinding layoutUserActionPortrait;

  /**
   * Refers to the stub itself; after inflation the stub leaves the hierarchy while this field
   * still holds it, so the inflated views have to be reached through the view that the stub's
   * inflate returns.
   */
  @NonNull
  public final ViewStub viewStubUserActionLandscape;

  private LayoutShoppingLiveViewerReplayUserActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutShoppingLiveViewerReplayUserActionPortraitBinding layoutUserActionPortrait,
      @NonNull ViewStub viewStubUserActionLandscape) {
    this.rootView = rootView;
    this.layoutUserActionPortrait = layoutUserActionPortrait;
    this.viewStubUserActionLandscape = viewStubUserActionLandscape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayUserActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayUserActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Same contract as the other bindings: a non-null parent is required when attachToParent is
    // true, and bind runs only after the attach.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_replay_user_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReplayUserActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The portrait include is looked up first and its own bind runs immediately, so a missing
      // view inside it is reported by the portrait binding's bind before the stub is searched.
      id = R.id.layout_user_action_portrait;
      View layoutUserActionPortrait = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserActionPortrait == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerReplayUserActionPortraitBinding binding_layoutUserActionPortrait = LayoutShoppingLiveViewerReplayUserActionPortraitBinding.bind(layoutUserActionPortrait);

      id = R.id.view_stub_user_action_landscape;
      ViewStub viewStubUserActionLandscape = ViewBindings.findChildViewById(rootView, id);
      if (viewStubUserActionLandscape == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout rather than looked up, so a root of another class
      // fails here only after both children were found.
      return new LayoutShoppingLiveViewerReplayUserActionBinding((ConstraintLayout) rootView,
          binding_layoutUserActionPortrait, viewStubUserActionLandscape);
    }
    // id still holds whichever lookup failed; for example, it is
    // R.id.view_stub_user_action_landscape when the portrait include was found but the stub was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
