package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerContentsBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieBadge;

  @NonNull
  public final TextView viewerCount;

  /**
   * Parameters take viewerCount before lottieBadge, which is bind's lookup order, while the fields
   * are declared the other way round.
   */
  private LayoutShoppingLiveViewerContentsBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewerCount, @NonNull LottieAnimationView lottieBadge) {
    this.rootView = rootView;
    this.lottieBadge = lottieBadge;
    this.viewerCount = viewerCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerContentsBadgeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerContentsBadgeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added, so bind sees the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_contents_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerContentsBadgeBinding bind(@NonNull View rootView) {
    int id;
    // tv_viewer_count is checked first. If both views are missing, the exception names only
    // tv_viewer_count.
    missingId: {
      id = R.id.tv_viewer_count;
      TextView viewerCount = ViewBindings.findChildViewById(rootView, id);
      if (viewerCount == null) {
        break missingId;
      }

      id = R.id.view_lottie_badge;
      LottieAnimationView lottieBadge = ViewBindings.findChildViewById(rootView, id);
      if (lottieBadge == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerContentsBadgeBinding((ConstraintLayout) rootView,
          viewerCount, lottieBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
