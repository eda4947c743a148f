/*
 * Wraps the card replay layout and exposes its blind text label and contents badge as typed fields
 * over a ConstraintLayout root. inflate creates the layout and hands the root to bind. bind finds
 * both children by id and fails with NullPointerException, naming the first one that is missing.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge;

/**
 * shopping-live-viewer 의 card replay 레이아웃입니다.
 */
public final class LayoutShoppingLiveViewerCardReplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blindText;

  @NonNull
  public final ShoppingLiveViewerContentsBadge badge;

  /**
   * Private; bind is the only caller, and it calls this only after both lookups succeed.
   */
  private LayoutShoppingLiveViewerCardReplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blindText, @NonNull ShoppingLiveViewerContentsBadge badge) {
    this.rootView = rootView;
    this.blindText = blindText;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the root happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_card_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardReplayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still names the missing view. With tv_blind
    // present and view_badge absent, the message names view_badge.
    missingId: {
      id = R.id.tv_blind;
      TextView blindText = ViewBindings.findChildViewById(rootView, id);
      if (blindText == null) {
        break missingId;
      }

      id = R.id.view_badge;
      ShoppingLiveViewerContentsBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a bound view of another type throws
      // ClassCastException.
      return new LayoutShoppingLiveViewerCardReplayBinding((ConstraintLayout) rootView, blindText,
          badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
