/*
 * Binds the top badge layout to four typed views: an ImageView, a CardView, a Lottie animation
 * view and a TextView. inflate builds the tree from the layout resource and, if asked, attaches
 * it. bind then finds each child by id in a fixed order and either constructs the binding or
 * throws, naming the first id not found.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerTopBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivViewCount;

  /**
   * Typed as CardView, so the layout must declare this id on a CardView or subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView layoutViewCountAndBadge;

  @NonNull
  public final LottieAnimationView lottieBadge;

  @NonNull
  public final TextView tvViewerCount;

  private LayoutShoppingLiveViewerTopBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivViewCount, @NonNull CardView layoutViewCountAndBadge,
      @NonNull LottieAnimationView lottieBadge, @NonNull TextView tvViewerCount) {
    this.rootView = rootView;
    this.ivViewCount = ivViewCount;
    this.layoutViewCountAndBadge = layoutViewCountAndBadge;
    this.lottieBadge = lottieBadge;
    this.tvViewerCount = tvViewerCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerTopBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerTopBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment follows.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_top_badge, parent, false);
    // A true value requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerTopBadgeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The order is iv_view_count, layout_view_count_and_badge, lottie_badge, then tv_viewer_count.
    // If only lottie_badge is missing, the first two lookups succeed and its id is the one
    // reported.
    missingId: {
      id = R.id.iv_view_count;
      ImageView ivViewCount = ViewBindings.findChildViewById(rootView, id);
      if (ivViewCount == null) {
        break missingId;
      }

      id = R.id.layout_view_count_and_badge;
      CardView layoutViewCountAndBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewCountAndBadge == null) {
        break missingId;
      }

      id = R.id.lottie_badge;
      LottieAnimationView lottieBadge = ViewBindings.findChildViewById(rootView, id);
      if (lottieBadge == null) {
        break missingId;
      }

      id = R.id.tv_viewer_count;
      TextView tvViewerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerCount == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The root must be a ConstraintLayout for
      // the cast to pass.
      return new LayoutShoppingLiveViewerTopBadgeBinding((ConstraintLayout) rootView, ivViewCount,
          layoutViewCountAndBadge, lottieBadge, tvViewerCount);
    }
    // The failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
