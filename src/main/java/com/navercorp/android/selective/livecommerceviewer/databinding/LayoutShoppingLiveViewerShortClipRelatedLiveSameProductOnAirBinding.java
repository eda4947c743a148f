/*
 * Binds the short-clip same-product on-air layout. bind finds a Lottie animation view and a
 * description text view below the root and stores both with the root in final fields. Both inflate
 * overloads route through bind, so the fields are never null once an instance exists. A missing
 * child ends bind with a NullPointerException that names its resource.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerShortClipRelatedLiveSameProductOnAirBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieEqualizer;

  @NonNull
  public final AppCompatTextView tvDesc;

  private LayoutShoppingLiveViewerShortClipRelatedLiveSameProductOnAirBinding(
      @NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lottieEqualizer,
      @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.lottieEqualizer = lottieEqualizer;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveSameProductOnAirBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only to resolve the root's layout parameters during inflation. Attaching,
   * when asked, is a separate addView call, so a true attachToParent with a null parent throws.
   */
  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveSameProductOnAirBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_short_clip_related_live_same_product_on_air, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveSameProductOnAirBinding bind(
      @NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The Lottie view is looked up first; if it and tv_desc are both missing, only
      // lottie_equalizer appears in the error.
      id = R.id.lottie_equalizer;
      LottieAnimationView lottieEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (lottieEqualizer == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a wrong root type surfaces
      // here as ClassCastException.
      return new LayoutShoppingLiveViewerShortClipRelatedLiveSameProductOnAirBinding((ConstraintLayout) rootView,
          lottieEqualizer, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
