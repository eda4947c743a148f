/*
 * Wraps the card type shadow layout and exposes one plain View, found by id view_shadow, inside a
 * ConstraintLayout root. inflate creates the layout and passes it to bind. If the shadow view is
 * missing, bind throws NullPointerException with its resource name.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * shopping-live-viewer 의 card type shadow 레이아웃입니다.
 */
public final class LayoutShoppingLiveViewerCardTypeShadowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View shadow;

  private LayoutShoppingLiveViewerCardTypeShadowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardTypeShadowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardTypeShadowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_card_type_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardTypeShadowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the error message can name the missing id.
      id = R.id.view_shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerCardTypeShadowBinding((ConstraintLayout) rootView, shadow);
    }
    // Resources.getResourceName gives the full name of the id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
