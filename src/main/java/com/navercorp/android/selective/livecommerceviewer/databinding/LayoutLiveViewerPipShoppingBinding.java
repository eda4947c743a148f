/*
 * Binds the pip shopping layout: a ConstraintLayout root holding a standby image, a live-status
 * text, a Lottie loading animation and a nested ConstraintLayout container. The inflate overloads
 * create the view hierarchy and hand its root to bind. bind resolves the four children by id in a
 * fixed order and either returns a fully populated binding or throws an exception naming the
 * missing id. Apart from the view references captured at construction, the class keeps no state.
 */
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

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutLiveViewerPipShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView standbyIcon;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * A ConstraintLayout nested inside the root and distinct from rootView. bind fetches it by
   * view_none_player, while the root itself is only cast, never looked up.
   */
  @NonNull
  public final ConstraintLayout nonePlayerContainer;

  private LayoutLiveViewerPipShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView standbyIcon, @NonNull TextView liveStatus,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull ConstraintLayout nonePlayerContainer) {
    this.rootView = rootView;
    this.standbyIcon = standbyIcon;
    this.liveStatus = liveStatus;
    this.loadingAnimation = loadingAnimation;
    this.nonePlayerContainer = nonePlayerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerPipShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent argument serves two roles: the inflater uses it for layout params, and addView uses
   * it when attachToParent is true.
   */
  @NonNull
  public static LayoutLiveViewerPipShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_viewer_pip_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerPipShoppingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookup order is iv_standby, tv_pip_live_status, view_loading, view_none_player. The first
      // null stops the search, so later children are not checked.
      id = R.id.iv_standby;
      ImageView standbyIcon = ViewBindings.findChildViewById(rootView, id);
      if (standbyIcon == null) {
        break missingId;
      }

      id = R.id.tv_pip_live_status;
      TextView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.view_loading;
      // The generic result of findChildViewById takes its type from this variable, so a view of
      // another class under view_loading raises ClassCastException instead of the missing-view
      // message.
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.view_none_player;
      ConstraintLayout nonePlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (nonePlayerContainer == null) {
        break missingId;
      }

      return new LayoutLiveViewerPipShoppingBinding((ConstraintLayout) rootView, standbyIcon,
          liveStatus, loadingAnimation, nonePlayerContainer);
    }
    // Only reached after a break; id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
