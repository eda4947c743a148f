/*
 * Gives typed access to a layout with a ConstraintLayout root that holds an AppCompatImageView, an
 * AppCompatTextView and a LottieAnimationView. inflate always inflates the view detached and adds
 * it to parent only on request, then hands it to bind. bind looks up the three children in a fixed
 * order and either builds the binding from all of them or throws, naming the first one that is
 * absent.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerProductIntroducingBandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevronRightIcon;

  @NonNull
  public final AppCompatTextView introducingBandText;

  /**
   * Unlike the image and text fields, this is a view from the Lottie library, so callers drive its
   * animation through this reference.
   */
  @NonNull
  public final LottieAnimationView equalizerAnimation;

  private LayoutShoppingLiveViewerProductIntroducingBandBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView chevronRightIcon,
      @NonNull AppCompatTextView introducingBandText,
      @NonNull LottieAnimationView equalizerAnimation) {
    this.rootView = rootView;
    this.chevronRightIcon = chevronRightIcon;
    this.introducingBandText = introducingBandText;
    this.equalizerAnimation = equalizerAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerProductIntroducingBandBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerProductIntroducingBandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attachToRoot false keeps root as the layout's
    // own root so bind can search inside it, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_product_introducing_band, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerProductIntroducingBandBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still set to that view's resource id; the code after the
    // block runs only after such a break.
    missingId: {
      id = R.id.iv_chevron_right_introducing_band;
      AppCompatImageView chevronRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_introducing_band;
      AppCompatTextView introducingBandText = ViewBindings.findChildViewById(rootView, id);
      if (introducingBandText == null) {
        break missingId;
      }

      id = R.id.view_lottie_introducing_product_equalizer;
      LottieAnimationView equalizerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (equalizerAnimation == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerProductIntroducingBandBinding((ConstraintLayout) rootView,
          chevronRightIcon, introducingBandText, equalizerAnimation);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
