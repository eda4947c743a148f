/*
 * Holds typed references to the views of the short clip player overlay layout, so callers can
 * reach its play button, bottom bar, seek bar and both time labels without looking them up. Either
 * inflate overload creates the layout and passes its root to bind. bind finds each required child
 * by id and throws if any one is absent. The root is kept twice, as rootView and as overlay, and
 * both point at the same ShoppingLiveCustomOverlayLayout.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomProgressPlayTimeTextView;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomTotalPlayTimeTextView;

/**
 * ShortClip 프리즘 플레이어에서 사용하는 layoutBinding 입니다.
 */
public final class LayoutShoppingLiveViewerCardPrismComponentShortClipBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as overlay, so changes made through either
   * reference affect the same view.
   */
  @NonNull
  private final ShoppingLiveCustomOverlayLayout rootView;

  @NonNull
  public final BottomOverlayLayout bottomLayout;

  @NonNull
  public final ShoppingLiveCustomOverlayLayout overlay;

  @NonNull
  public final ShoppingLiveCustomProgressPlayTimeTextView progressPlayTime;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ShoppingLiveCustomSeekBar seekBar;

  @NonNull
  public final ShoppingLiveCustomTotalPlayTimeTextView totalPlayTime;

  /**
   * Private, so instances come only from bind, which has already found every view before calling
   * it.
   */
  private LayoutShoppingLiveViewerCardPrismComponentShortClipBinding(
      @NonNull ShoppingLiveCustomOverlayLayout rootView, @NonNull ImageView playButton,
      @NonNull BottomOverlayLayout bottomLayout,
      @NonNull ShoppingLiveCustomProgressPlayTimeTextView progressPlayTime,
      @NonNull ShoppingLiveCustomTotalPlayTimeTextView totalPlayTime,
      @NonNull ShoppingLiveCustomOverlayLayout overlay, @NonNull ShoppingLiveCustomSeekBar seekBar) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.bottomLayout = bottomLayout;
    this.progressPlayTime = progressPlayTime;
    this.totalPlayTime = totalPlayTime;
    this.overlay = overlay;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ShoppingLiveCustomOverlayLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardPrismComponentShortClipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardPrismComponentShortClipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build the root's layout params. Attaching is
    // done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_card_prism_component_short_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerCardPrismComponentShortClipBinding bind(
      @NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id set to the first view that
    // was not found. For example, if iv_play_btn exists but layout_bottom does not, the error
    // names layout_bottom.
    missingId: {
      id = R.id.iv_play_btn;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      BottomOverlayLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_progress_play_time;
      ShoppingLiveCustomProgressPlayTimeTextView progressPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (progressPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_total_play_time;
      ShoppingLiveCustomTotalPlayTimeTextView totalPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (totalPlayTime == null) {
        break missingId;
      }

      // There is no lookup here: the overlay is the root itself, cast to
      // ShoppingLiveCustomOverlayLayout, so a root of another type fails with ClassCastException.
      ShoppingLiveCustomOverlayLayout overlay = (ShoppingLiveCustomOverlayLayout) rootView;

      id = R.id.view_seek_bar;
      ShoppingLiveCustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerCardPrismComponentShortClipBinding((ShoppingLiveCustomOverlayLayout) rootView, playButton,
          bottomLayout, progressPlayTime, totalPlayTime, overlay, seekBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
