/*
 * Binds the shopping_live_viewer_center_like layout: a ConstraintLayout root and one
 * LottieAnimationView stored in lottieCenterLike. inflate builds the views and calls bind; bind
 * finds the animation view by id and wraps it, or throws a NullPointerException with that id's
 * resource name when it is absent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class ShoppingLiveViewerCenterLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is view_lottie_center_like; the field name and the id name
   * differ.
   */
  @NonNull
  public final LottieAnimationView lottieCenterLike;

  private ShoppingLiveViewerCenterLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieCenterLike) {
    this.rootView = rootView;
    this.lottieCenterLike = lottieCenterLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingLiveViewerCenterLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingLiveViewerCenterLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params; the view is added to parent below,
    // and only if attachToParent is true.
    View root = inflater.inflate(R.layout.shopping_live_viewer_center_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingLiveViewerCenterLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the break can only happen with id still set to this value.
      id = R.id.view_lottie_center_like;
      LottieAnimationView viewLottieCenterLike = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieCenterLike == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ShoppingLiveViewerCenterLikeBinding((ConstraintLayout) rootView,
          viewLottieCenterLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
