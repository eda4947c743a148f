/*
 * Binds the replay seek controller. inflate builds the layout, and bind finds nine child views
 * under a ConstraintLayout root: a play-control button, highlight and seek-backward/forward
 * images, a seek bar, a playback-speed label, progress and total play-time labels, and a view stub
 * for a highlight tip. All nine are required, and the first one missing stops binding with a
 * NullPointerException that names its id. The result keeps each view in a public final field, so
 * callers use it instead of repeated lookups.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomPlayControlButton;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomProgressPlayTimeTextView;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomTotalPlayTimeTextView;

public final class LayoutShoppingLiveViewerSeekControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShoppingLiveCustomPlayControlButton ibCustomPlayControl;

  @NonNull
  public final AppCompatImageView ivHighlight;

  @NonNull
  public final AppCompatImageView ivSeekBackward;

  @NonNull
  public final AppCompatImageView ivSeekForward;

  @NonNull
  public final ShoppingLiveCustomSeekBar seekBarReplay;

  @NonNull
  public final AppCompatTextView tvPlaybackSpeed;

  @NonNull
  public final ShoppingLiveCustomProgressPlayTimeTextView tvProgressPlayTime;

  @NonNull
  public final ShoppingLiveCustomTotalPlayTimeTextView tvTotalPlayTime;

  /**
   * A ViewStub removes itself from the hierarchy once inflated, so this reference serves to
   * trigger that inflation. bind must run while the stub is still in the tree, because after
   * inflation the lookup below no longer finds it.
   */
  @NonNull
  public final ViewStub viewStubHighlightTip;

  private LayoutShoppingLiveViewerSeekControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingLiveCustomPlayControlButton ibCustomPlayControl,
      @NonNull AppCompatImageView ivHighlight, @NonNull AppCompatImageView ivSeekBackward,
      @NonNull AppCompatImageView ivSeekForward, @NonNull ShoppingLiveCustomSeekBar seekBarReplay,
      @NonNull AppCompatTextView tvPlaybackSpeed,
      @NonNull ShoppingLiveCustomProgressPlayTimeTextView tvProgressPlayTime,
      @NonNull ShoppingLiveCustomTotalPlayTimeTextView tvTotalPlayTime,
      @NonNull ViewStub viewStubHighlightTip) {
    this.rootView = rootView;
    this.ibCustomPlayControl = ibCustomPlayControl;
    this.ivHighlight = ivHighlight;
    this.ivSeekBackward = ivSeekBackward;
    this.ivSeekForward = ivSeekForward;
    this.seekBarReplay = seekBarReplay;
    this.tvPlaybackSpeed = tvPlaybackSpeed;
    this.tvProgressPlayTime = tvProgressPlayTime;
    this.tvTotalPlayTime = tvTotalPlayTime;
    this.viewStubHighlightTip = viewStubHighlightTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerSeekControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerSeekControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added if asked, so the parent supplies layout params
    // without a double attach. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_seek_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerSeekControllerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each stores its id before the null check, so the exception
    // names the first missing view. If every view through tv_total_play_time is found but the stub
    // has already been inflated away, the message ends with id/view_stub_highlight_tip.
    missingId: {
      id = R.id.ib_custom_play_control;
      // The returned view is cast to the declared local type at this assignment, so a view with
      // this id but an unrelated class throws ClassCastException instead of the missing-view
      // error.
      ShoppingLiveCustomPlayControlButton ibCustomPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (ibCustomPlayControl == null) {
        break missingId;
      }

      id = R.id.iv_highlight;
      AppCompatImageView ivHighlight = ViewBindings.findChildViewById(rootView, id);
      if (ivHighlight == null) {
        break missingId;
      }

      id = R.id.iv_seek_backward;
      AppCompatImageView ivSeekBackward = ViewBindings.findChildViewById(rootView, id);
      if (ivSeekBackward == null) {
        break missingId;
      }

      id = R.id.iv_seek_forward;
      AppCompatImageView ivSeekForward = ViewBindings.findChildViewById(rootView, id);
      if (ivSeekForward == null) {
        break missingId;
      }

      id = R.id.seek_bar_replay;
      ShoppingLiveCustomSeekBar seekBarReplay = ViewBindings.findChildViewById(rootView, id);
      if (seekBarReplay == null) {
        break missingId;
      }

      id = R.id.tv_playback_speed;
      AppCompatTextView tvPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.tv_progress_play_time;
      ShoppingLiveCustomProgressPlayTimeTextView tvProgressPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_total_play_time;
      ShoppingLiveCustomTotalPlayTimeTextView tvTotalPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPlayTime == null) {
        break missingId;
      }

      id = R.id.view_stub_highlight_tip;
      ViewStub viewStubHighlightTip = ViewBindings.findChildViewById(rootView, id);
      if (viewStubHighlightTip == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Otherwise this cast throws ClassCastException,
      // even after all nine children were found.
      return new LayoutShoppingLiveViewerSeekControllerBinding((ConstraintLayout) rootView,
          ibCustomPlayControl, ivHighlight, ivSeekBackward, ivSeekForward, seekBarReplay,
          tvPlaybackSpeed, tvProgressPlayTime, tvTotalPlayTime, viewStubHighlightTip);
    }
    // getResourceName gives a package:type/entry string, so an absent speed label produces a
    // message ending in id/tv_playback_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
