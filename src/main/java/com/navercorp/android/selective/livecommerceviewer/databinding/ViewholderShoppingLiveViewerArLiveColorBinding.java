/*
 * Binds the viewholder_shopping_live_viewer_ar_live_color layout, exposing its ConstraintLayout
 * root and the required ImageView iv_color. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then go through bind, which finds iv_color under the
 * root or throws with that id's resource name.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class ViewholderShoppingLiveViewerArLiveColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivColor;

  private ViewholderShoppingLiveViewerArLiveColorBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivColor) {
    this.root = root;
    this.ivColor = ivColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerArLiveColorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerArLiveColorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater only shapes the root's layout params; with attachToParent true
    // the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_ar_live_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerArLiveColorBinding bind(@NonNull View rootView) {
    // A missing child breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_color;
      // Lookup is by id under the root, so only the presence of iv_color matters, not where it
      // sits in the layout.
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      return new ViewholderShoppingLiveViewerArLiveColorBinding((ConstraintLayout) rootView,
          ivColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
