package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the four child views of fragment_shopping_live_viewer_modal_product. Each is checked in
 * bind before construction, so no field is null.
 */
public final class FragmentShoppingLiveViewerModalProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LottieAnimationView viewLoading;

  /**
   * The divider is typed as a plain View, so any view class carrying that id will satisfy the
   * lookup.
   */
  private FragmentShoppingLiveViewerModalProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull RecyclerView rvProduct, @NonNull TextView tvEmpty,
      @NonNull LottieAnimationView viewLoading) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvProduct = rvProduct;
    this.tvEmpty = tvEmpty;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingLiveViewerModalProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingLiveViewerModalProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated for parent without being attached to it. addView attaches it only
    // when asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shopping_live_viewer_modal_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingLiveViewerModalProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LottieAnimationView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentShoppingLiveViewerModalProductBinding((ConstraintLayout) rootView, divider,
          rvProduct, tvEmpty, viewLoading);
    }
    // id still holds the failed lookup, because only a break from the block above leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
