package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binds a layout with no id-bearing children. Only the root is exposed, and it may be any View
 * type, so no cast is made.
 */
public final class ViewholderShoppingLiveViewerRecommendProductLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewholderShoppingLiveViewerRecommendProductLabelBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendProductLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendProductLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_recommend_product_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendProductLabelBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewholderShoppingLiveViewerRecommendProductLabelBinding(rootView);
  }
}
