/*
 * Binds the views of the layout_shopping_live_introducing_product_bubble layout: a
 * ConstraintLayout root holding an image view, an inner ConstraintLayout, a text view and a Lottie
 * animation view. Both inflate overloads end in bind, which looks up the four children by id in a
 * fixed order and passes them, with the root, to the private constructor. If any child is missing,
 * construction stops with a NullPointerException that names its id.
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

public final class LayoutShoppingLiveIntroducingProductBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPoint;

  @NonNull
  public final ConstraintLayout layoutBubble;

  @NonNull
  public final AppCompatTextView tvIntroducing;

  @NonNull
  public final LottieAnimationView lottieEqualizer;

  private LayoutShoppingLiveIntroducingProductBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPoint, @NonNull ConstraintLayout layoutBubble,
      @NonNull AppCompatTextView tvIntroducing, @NonNull LottieAnimationView lottieEqualizer) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.layoutBubble = layoutBubble;
    this.tvIntroducing = tvIntroducing;
    this.lottieEqualizer = lottieEqualizer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveIntroducingProductBubbleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The parent is null, so the root's XML layout attributes are not turned into LayoutParams and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveIntroducingProductBubbleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below and never to the inflater, so the call
    // returns this layout's own root.
    View root = inflater.inflate(R.layout.layout_shopping_live_introducing_product_bubble, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveIntroducingProductBubbleBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run in this order, so when several views are missing only the first one, here
      // iv_point, is reported.
      id = R.id.iv_point;
      AppCompatImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      ConstraintLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.tv_introducing;
      AppCompatTextView tvIntroducing = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroducing == null) {
        break missingId;
      }

      id = R.id.view_lottie_introducing_product_equalizer;
      LottieAnimationView lottieEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (lottieEqualizer == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of another type fails
      // here with ClassCastException.
      return new LayoutShoppingLiveIntroducingProductBubbleBinding((ConstraintLayout) rootView,
          ivPoint, layoutBubble, tvIntroducing, lottieEqualizer);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so a missing text
    // view yields a message ending in id/tv_introducing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
