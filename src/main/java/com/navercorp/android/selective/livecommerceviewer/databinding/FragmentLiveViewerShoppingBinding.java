/*
 * Holds typed references to the views of the R.layout.fragment_live_viewer_shopping tree, whose
 * root is a PrismConstraintLayout: player and video views, cover and loading views, shadow and
 * standby containers, several ViewStubs, and a nested binding for the layout_os_pip sub-layout.
 * inflate inflates the layout detached, optionally adds it to a parent and delegates to bind,
 * which can also wrap a view inflated elsewhere. bind looks up each child by id in a fixed order,
 * builds the nested binding as soon as its container is found, and throws on the first missing
 * view, so a returned binding never has a null field.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.naver.prismplayer.ui.PrismConstraintLayout;
import com.naver.prismplayer.ui.PrismPlayerView;
import com.naver.prismplayer.video.VideoView;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomZoomLayout;

public final class FragmentLiveViewerShoppingBinding implements ViewBinding {
  @NonNull
  private final PrismConstraintLayout rootView;

  @NonNull
  public final ImageView playerCover;

  @NonNull
  public final FrameLayout webViewLayout;

  /**
   * A nested binding rather than a view: bind wraps the layout_os_pip view with
   * LayoutLiveViewerPipShoppingBinding.bind, so that sub-layout's children are reached through
   * this field.
   */
  @NonNull
  public final LayoutLiveViewerPipShoppingBinding pipLayout;

  @NonNull
  public final ConstraintLayout shoppingLayout;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final PrismConstraintLayout prismRoot;

  @NonNull
  public final Space statusBarSpace;

  @NonNull
  public final ComposeView composeBackground;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final PrismPlayerView player;

  @NonNull
  public final ConstraintLayout playerShadowRoot;

  @NonNull
  public final ConstraintLayout shoppingShadowRoot;

  @NonNull
  public final ConstraintLayout standbyPlayerLayout;

  /**
   * The four stub fields keep the references found at bind time; once a ViewStub is inflated it
   * replaces itself in its parent, so after that these fields point at a detached stub and the
   * inflated view has to be kept from the inflate call.
   */
  @NonNull
  public final ViewStub liveComponentStub;

  @NonNull
  public final ViewStub replayComponentStub;

  @NonNull
  public final ViewStub shortClipComponentStub;

  @NonNull
  public final ViewStub swipeGuideStub;

  @NonNull
  public final VideoView video;

  @NonNull
  public final ShoppingLiveCustomZoomLayout zoomLayout;

  private FragmentLiveViewerShoppingBinding(@NonNull PrismConstraintLayout rootView,
      @NonNull ImageView playerCover, @NonNull FrameLayout webViewLayout,
      @NonNull LayoutLiveViewerPipShoppingBinding pipLayout,
      @NonNull ConstraintLayout shoppingLayout, @NonNull PrismConstraintLayout prismRoot,
      @NonNull Space statusBarSpace, @NonNull ComposeView composeBackground,
      @NonNull LottieAnimationView loadingView, @NonNull PrismPlayerView player,
      @NonNull ConstraintLayout playerShadowRoot, @NonNull ConstraintLayout shoppingShadowRoot,
      @NonNull ConstraintLayout standbyPlayerLayout, @NonNull ViewStub liveComponentStub,
      @NonNull ViewStub replayComponentStub, @NonNull ViewStub shortClipComponentStub,
      @NonNull ViewStub swipeGuideStub, @NonNull VideoView video,
      @NonNull ShoppingLiveCustomZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.playerCover = playerCover;
    this.webViewLayout = webViewLayout;
    this.pipLayout = pipLayout;
    this.shoppingLayout = shoppingLayout;
    this.prismRoot = prismRoot;
    this.statusBarSpace = statusBarSpace;
    this.composeBackground = composeBackground;
    this.loadingView = loadingView;
    this.player = player;
    this.playerShadowRoot = playerShadowRoot;
    this.shoppingShadowRoot = shoppingShadowRoot;
    this.standbyPlayerLayout = standbyPlayerLayout;
    this.liveComponentStub = liveComponentStub;
    this.replayComponentStub = replayComponentStub;
    this.shortClipComponentStub = shortClipComponentStub;
    this.swipeGuideStub = swipeGuideStub;
    this.video = video;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public PrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveViewerShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveViewerShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false makes inflate return the layout's own root while still
    // taking layout params from parent; addView then attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_viewer_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveViewerShoppingBinding bind(@NonNull View rootView) {
    // Any missing child view jumps to the error below with its id.
    int id;
    // Order only decides which id is reported: the first failing lookup wins and the later ones
    // are never attempted.
    missingId: {
      id = R.id.iv_player_cover;
      ImageView playerCover = ViewBindings.findChildViewById(rootView, id);
      if (playerCover == null) {
        break missingId;
      }

      id = R.id.layout_fragment_web_view;
      FrameLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      id = R.id.layout_os_pip;
      // Typed only as View because its content is bound by the included layout's own binding right
      // after the null check, before the lookups that follow.
      View layoutOsPip = ViewBindings.findChildViewById(rootView, id);
      if (layoutOsPip == null) {
        break missingId;
      }
      LayoutLiveViewerPipShoppingBinding pipLayout = LayoutLiveViewerPipShoppingBinding.bind(layoutOsPip);

      id = R.id.layout_shopping_live_viewer;
      ConstraintLayout shoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (shoppingLayout == null) {
        break missingId;
      }

      // The cast sits after the first four lookups, so a missing child among them is reported
      // before a wrong root type, which fails with ClassCastException instead.
      PrismConstraintLayout prismRoot = (PrismConstraintLayout) rootView;

      id = R.id.space_for_status_bar;
      Space statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.view_compose_bg;
      ComposeView composeBackground = ViewBindings.findChildViewById(rootView, id);
      if (composeBackground == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.view_player;
      PrismPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.view_player_shadow_root;
      ConstraintLayout playerShadowRoot = ViewBindings.findChildViewById(rootView, id);
      if (playerShadowRoot == null) {
        break missingId;
      }

      id = R.id.view_shopping_shadow_root;
      ConstraintLayout shoppingShadowRoot = ViewBindings.findChildViewById(rootView, id);
      if (shoppingShadowRoot == null) {
        break missingId;
      }

      id = R.id.view_standby_player;
      ConstraintLayout standbyPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (standbyPlayerLayout == null) {
        break missingId;
      }

      id = R.id.view_stub_prism_component_live;
      ViewStub liveComponentStub = ViewBindings.findChildViewById(rootView, id);
      if (liveComponentStub == null) {
        break missingId;
      }

      id = R.id.view_stub_prism_component_replay;
      ViewStub replayComponentStub = ViewBindings.findChildViewById(rootView, id);
      if (replayComponentStub == null) {
        break missingId;
      }

      id = R.id.view_stub_prism_component_short_clip;
      ViewStub shortClipComponentStub = ViewBindings.findChildViewById(rootView, id);
      if (shortClipComponentStub == null) {
        break missingId;
      }

      id = R.id.view_stub_swipe_guide;
      ViewStub swipeGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (swipeGuideStub == null) {
        break missingId;
      }

      id = R.id.view_video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ShoppingLiveCustomZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // prismRoot fills both the rootView and prismRoot parameters, so getRoot() and the prismRoot
      // field return the same view.
      return new FragmentLiveViewerShoppingBinding(prismRoot, playerCover,
          webViewLayout, pipLayout, shoppingLayout, prismRoot, statusBarSpace,
          composeBackground, loadingView, player, playerShadowRoot, shoppingShadowRoot,
          standbyPlayerLayout, liveComponentStub, replayComponentStub, shortClipComponentStub,
          swipeGuideStub, video, zoomLayout);
    }
    // Reached only through a break; id holds the last id assigned, for example view_video if every
    // earlier lookup succeeded and that one failed, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
