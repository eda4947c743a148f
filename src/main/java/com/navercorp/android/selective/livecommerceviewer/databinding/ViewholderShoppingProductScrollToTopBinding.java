package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Scroll-to-top row: a background image and a label inside a ConstraintLayout root, created only
 * through bind.
 */
public final class ViewholderShoppingProductScrollToTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scrollBackground;

  @NonNull
  public final TextView scrollText;

  private ViewholderShoppingProductScrollToTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scrollBackground, @NonNull TextView scrollText) {
    this.rootView = rootView;
    this.scrollBackground = scrollBackground;
    this.scrollText = scrollText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingProductScrollToTopBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingProductScrollToTopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not the parent, is returned. The parent only
    // lends its layout params here.
    View root = inflater.inflate(R.layout.viewholder_shopping_product_scroll_to_top, parent, false);
    // A true attachToParent with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingProductScrollToTopBinding bind(@NonNull View rootView) {
    int id;
    // On the first missing child, control leaves the block with id naming it, and later children
    // are not checked.
    missingId: {
      id = R.id.bg_scroll;
      ImageView scrollBackground = ViewBindings.findChildViewById(rootView, id);
      if (scrollBackground == null) {
        break missingId;
      }

      id = R.id.tv_scroll;
      TextView scrollText = ViewBindings.findChildViewById(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ViewholderShoppingProductScrollToTopBinding((ConstraintLayout) rootView,
          scrollBackground, scrollText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
