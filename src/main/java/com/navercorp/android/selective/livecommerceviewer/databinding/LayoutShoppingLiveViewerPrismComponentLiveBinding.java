/*
 * Binds the live player component layout: a ConstraintLayout root holding custom player views, a
 * BottomOverlayLayout, a watermark image and two nested layouts. inflate hands the new tree to
 * bind, which resolves nine ids in a fixed order. For each nested layout, bind finds the nested
 * root as a plain View and passes it to that layout's own binding class, storing the binding it
 * returns rather than the View. A failure can therefore come from this bind, naming one of its own
 * ids, or from a nested bind while it handles that layout.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomDoubleTapView;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomPlayControlButton;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSubtitleTextview;

public final class LayoutShoppingLiveViewerPrismComponentLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShoppingLiveCustomPlayControlButton ibCustomPlayControl;

  @NonNull
  public final AppCompatImageView ivWatermark;

  @NonNull
  public final BottomOverlayLayout layoutBottomLive;

  /**
   * Holds the binding returned by LayoutShoppingLiveBottomRealTimeBinding.bind for the view with
   * id layout_bottom_real_time, not the view itself.
   */
  @NonNull
  public final LayoutShoppingLiveBottomRealTimeBinding layoutBottomRealTime;

  @NonNull
  public final ShoppingLiveCustomSeekBar seekBarLive;

  @NonNull
  public final LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding seekingLayout;

  @NonNull
  public final ShoppingLiveCustomSubtitleTextview tvSubtitleToggled;

  @NonNull
  public final ShoppingLiveCustomOverlayLayout viewCustomOverlayLayout;

  @NonNull
  public final ShoppingLiveCustomDoubleTapView viewDoubleTap;

  private LayoutShoppingLiveViewerPrismComponentLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingLiveCustomPlayControlButton ibCustomPlayControl,
      @NonNull AppCompatImageView ivWatermark, @NonNull BottomOverlayLayout layoutBottomLive,
      @NonNull LayoutShoppingLiveBottomRealTimeBinding layoutBottomRealTime,
      @NonNull ShoppingLiveCustomSeekBar seekBarLive,
      @NonNull LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding seekingLayout,
      @NonNull ShoppingLiveCustomSubtitleTextview tvSubtitleToggled,
      @NonNull ShoppingLiveCustomOverlayLayout viewCustomOverlayLayout,
      @NonNull ShoppingLiveCustomDoubleTapView viewDoubleTap) {
    this.rootView = rootView;
    this.ibCustomPlayControl = ibCustomPlayControl;
    this.ivWatermark = ivWatermark;
    this.layoutBottomLive = layoutBottomLive;
    this.layoutBottomRealTime = layoutBottomRealTime;
    this.seekBarLive = seekBarLive;
    this.seekingLayout = seekingLayout;
    this.tvSubtitleToggled = tvSubtitleToggled;
    this.viewCustomOverlayLayout = viewCustomOverlayLayout;
    this.viewDoubleTap = viewDoubleTap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerPrismComponentLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerPrismComponentLiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and addView attaches on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_prism_component_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerPrismComponentLiveBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id is set before each lookup. If iv_watermark is missing, the block exits with id equal to
    // R.id.iv_watermark after ib_custom_play_control has passed, and neither nested layout is
    // bound.
    missingId: {
      id = R.id.ib_custom_play_control;
      // The result is cast to the custom class on assignment, so a view with this id but of
      // another class throws ClassCastException instead of taking the null branch.
      ShoppingLiveCustomPlayControlButton ibCustomPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (ibCustomPlayControl == null) {
        break missingId;
      }

      id = R.id.iv_watermark;
      AppCompatImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.layout_bottom_live;
      BottomOverlayLayout layoutBottomLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomLive == null) {
        break missingId;
      }

      id = R.id.layout_bottom_real_time;
      // Found as a plain View; only the nested bind below uses it.
      View layoutBottomRealTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomRealTime == null) {
        break missingId;
      }
      // The nested bind runs before seek_bar_live is looked up, so a failure inside the nested
      // layout surfaces ahead of any missing id later in this block. Whatever it throws leaves
      // this method directly, bypassing the message code below.
      LayoutShoppingLiveBottomRealTimeBinding binding_layoutBottomRealTime = LayoutShoppingLiveBottomRealTimeBinding.bind(layoutBottomRealTime);

      id = R.id.seek_bar_live;
      ShoppingLiveCustomSeekBar seekBarLive = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLive == null) {
        break missingId;
      }

      id = R.id.seeking_layout;
      View seekingLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekingLayout == null) {
        break missingId;
      }
      // Same pattern for seeking_layout: the plain View found above becomes the nested binding
      // that the seekingLayout field holds.
      LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding binding_seekingLayout = LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding.bind(seekingLayout);

      id = R.id.tv_subtitle_toggled;
      ShoppingLiveCustomSubtitleTextview tvSubtitleToggled = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleToggled == null) {
        break missingId;
      }

      id = R.id.view_custom_overlay_layout;
      ShoppingLiveCustomOverlayLayout viewCustomOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomOverlayLayout == null) {
        break missingId;
      }

      id = R.id.view_double_tap;
      ShoppingLiveCustomDoubleTapView viewDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (viewDoubleTap == null) {
        break missingId;
      }

      // Passes the two nested bindings, not their Views, in the constructor's parameter order.
      return new LayoutShoppingLiveViewerPrismComponentLiveBinding((ConstraintLayout) rootView,
          ibCustomPlayControl, ivWatermark, layoutBottomLive, binding_layoutBottomRealTime,
          seekBarLive, binding_seekingLayout, tvSubtitleToggled, viewCustomOverlayLayout,
          viewDoubleTap);
    }
    // Reached only by a break, so the message always names an id resolved in this block, never one
    // inside a nested layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
