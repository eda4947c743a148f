/*
 * Wraps the like-animation layout, whose root is a ShoppingLiveLikeLottieView with no looked-up
 * children, so the binding exposes only that root. inflate builds the layout and passes it to
 * bind, which checks for null and casts.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.view.ShoppingLiveLikeLottieView;

public final class LayoutLiveLikeLottieShoppingBinding implements ViewBinding {
  @NonNull
  private final ShoppingLiveLikeLottieView rootView;

  private LayoutLiveLikeLottieShoppingBinding(@NonNull ShoppingLiveLikeLottieView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShoppingLiveLikeLottieView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveLikeLottieShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveLikeLottieShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params, while attachment is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.layout_live_like_lottie_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveLikeLottieShoppingBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would be stored as the
    // root instead of failing here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    return new LayoutLiveLikeLottieShoppingBinding((ShoppingLiveLikeLottieView) rootView);
  }
}
