/*
 * Binds the prismplayer_double_tap_view_shopping layout: a LinearLayout root with two
 * ShoppingLiveCustomDoubleTapEffectView children, leftEffectView and rightEffectView. inflate
 * produces the tree and hands it to bind, which finds both children by id and returns the holder,
 * or throws a NullPointerException naming the first id it could not find. Instances are created
 * only through bind.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomDoubleTapEffectView;

public final class PrismplayerDoubleTapViewShoppingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShoppingLiveCustomDoubleTapEffectView leftEffectView;

  @NonNull
  public final ShoppingLiveCustomDoubleTapEffectView rightEffectView;

  private PrismplayerDoubleTapViewShoppingBinding(@NonNull LinearLayout rootView,
      @NonNull ShoppingLiveCustomDoubleTapEffectView leftEffectView,
      @NonNull ShoppingLiveCustomDoubleTapEffectView rightEffectView) {
    this.rootView = rootView;
    this.leftEffectView = leftEffectView;
    this.rightEffectView = rightEffectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrismplayerDoubleTapViewShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrismplayerDoubleTapViewShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params; attachToRoot stays false,
    // and addView below attaches the view only on request.
    View root = inflater.inflate(R.layout.prismplayer_double_tap_view_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrismplayerDoubleTapViewShoppingBinding bind(@NonNull View rootView) {
    int id;
    // leftEffectView is searched for before rightEffectView, so if both are missing the exception
    // names only the left one's id.
    missingId: {
      id = R.id.leftEffectView;
      // The result is typed as ShoppingLiveCustomDoubleTapEffectView, so a view with this id but
      // of another class fails with ClassCastException rather than the missing-view exception.
      ShoppingLiveCustomDoubleTapEffectView leftEffectView = ViewBindings.findChildViewById(rootView, id);
      if (leftEffectView == null) {
        break missingId;
      }

      id = R.id.rightEffectView;
      ShoppingLiveCustomDoubleTapEffectView rightEffectView = ViewBindings.findChildViewById(rootView, id);
      if (rightEffectView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails.
      return new PrismplayerDoubleTapViewShoppingBinding((LinearLayout) rootView, leftEffectView,
          rightEffectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
