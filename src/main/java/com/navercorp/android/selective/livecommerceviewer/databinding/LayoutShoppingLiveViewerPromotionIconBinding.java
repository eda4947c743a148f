package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for the promotion icon layout, made of a ConstraintLayout root and one required image
 * view.
 */
public final class LayoutShoppingLiveViewerPromotionIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView promotionIcon;

  private LayoutShoppingLiveViewerPromotionIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView promotionIcon) {
    this.rootView = rootView;
    this.promotionIcon = promotionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerPromotionIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static LayoutShoppingLiveViewerPromotionIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only contributes layout params. Attaching is done once,
    // below.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_promotion_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerPromotionIconBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // With one lookup, the only missing-view error this can raise names the promotion icon id.
    missingId: {
      id = R.id.iv_promotion;
      AppCompatImageView promotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (promotionIcon == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout fails this cast with ClassCastException.
      return new LayoutShoppingLiveViewerPromotionIconBinding((ConstraintLayout) rootView,
          promotionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
