/*
 * Binds the shopping_live_viewer_swipe_guide layout: a ConstraintLayout root with the
 * LottieAnimationView found under view_lottie_swipe_guide and the plain View found under
 * view_swipe_guide_bg. Instances come only from bind, either directly on an existing tree or
 * through inflate, which creates the tree first. If either view is absent, bind throws a
 * NullPointerException naming the first missing id.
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

public final class ShoppingLiveViewerSwipeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from the view with id view_lottie_swipe_guide.
   */
  @NonNull
  public final LottieAnimationView lottieSwipeGuide;

  @NonNull
  public final View swipeGuideBg;

  private ShoppingLiveViewerSwipeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieSwipeGuide, @NonNull View swipeGuideBg) {
    this.rootView = rootView;
    this.lottieSwipeGuide = lottieSwipeGuide;
    this.swipeGuideBg = swipeGuideBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingLiveViewerSwipeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingLiveViewerSwipeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that attaching is controlled by attachToParent alone;
    // parent still shapes the generated layout params.
    View root = inflater.inflate(R.layout.shopping_live_viewer_swipe_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingLiveViewerSwipeGuideBinding bind(@NonNull View rootView) {
    int id;
    // The animation view is looked up first, so when both views are missing the message names
    // view_lottie_swipe_guide, and the background lookup is skipped.
    missingId: {
      id = R.id.view_lottie_swipe_guide;
      LottieAnimationView viewLottieSwipeGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieSwipeGuide == null) {
        break missingId;
      }

      id = R.id.view_swipe_guide_bg;
      View swipeGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (swipeGuideBg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ShoppingLiveViewerSwipeGuideBinding((ConstraintLayout) rootView,
          viewLottieSwipeGuide, swipeGuideBg);
    }
    // getResourceName turns the leftover integer id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
