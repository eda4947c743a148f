/*
 * Wraps the card short clip layout, whose only required child is a contents badge under a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind, which looks up the
 * badge by id and throws if it is absent.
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
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge;

/**
 * shopping-live-viewer 의 card shortClip 레이아웃입니다.
 */
public final class LayoutShoppingLiveViewerCardShortClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShoppingLiveViewerContentsBadge badge;

  private LayoutShoppingLiveViewerCardShortClipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingLiveViewerContentsBadge badge) {
    this.rootView = rootView;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardShortClipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardShortClipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_card_short_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardShortClipBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, a break here always means view_badge was not found, and id
    // still holds that id for the message.
    missingId: {
      id = R.id.view_badge;
      ShoppingLiveViewerContentsBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Casting the root means a view that is not a ConstraintLayout fails with
      // ClassCastException.
      return new LayoutShoppingLiveViewerCardShortClipBinding((ConstraintLayout) rootView, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
