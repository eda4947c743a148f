/*
 * Binds the views of the live viewer status layout to typed fields, so callers reach them without
 * their own lookups. Both inflate overloads create the layout from its resource and pass the root
 * to bind. bind looks up each required child by id in a fixed order and builds the binding only
 * when every one is found. A missing child ends the lookups with a NullPointerException that names
 * its resource id. The instance holds only final references, so it is a fixed snapshot of one
 * inflated view tree.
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

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * The constructor is private, so instances come only from inflate or bind, and every field is
 * non-null once an instance exists.
 */
public final class LayoutLiveViewerStatusBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.iv_refresh; the field name does not follow the id, so search for the id when
   * tracing this view to the layout.
   */
  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ConstraintLayout layoutBlind;

  @NonNull
  public final ConstraintLayout layoutFinish;

  @NonNull
  public final ConstraintLayout layoutRefresh;

  @NonNull
  public final ConstraintLayout layoutStandby;

  @NonNull
  public final ConstraintLayout layoutTemporary;

  @NonNull
  public final TextView tvFinishMessage;

  @NonNull
  public final TextView tvLiveStartTime;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvRelatedContents;

  @NonNull
  public final TextView tvShowReplay;

  @NonNull
  public final TextView tvStandbyMessage;

  @NonNull
  public final TextView tvTemporary;

  /**
   * Stores the views that bind has already found; it does no lookups or checks of its own.
   */
  private LayoutLiveViewerStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView refreshIcon, @NonNull ConstraintLayout layoutBlind,
      @NonNull ConstraintLayout layoutFinish, @NonNull ConstraintLayout layoutRefresh,
      @NonNull ConstraintLayout layoutStandby, @NonNull ConstraintLayout layoutTemporary,
      @NonNull TextView tvFinishMessage, @NonNull TextView tvLiveStartTime,
      @NonNull TextView tvRefresh, @NonNull TextView tvRelatedContents,
      @NonNull TextView tvShowReplay, @NonNull TextView tvStandbyMessage,
      @NonNull TextView tvTemporary) {
    this.rootView = rootView;
    this.refreshIcon = refreshIcon;
    this.layoutBlind = layoutBlind;
    this.layoutFinish = layoutFinish;
    this.layoutRefresh = layoutRefresh;
    this.layoutStandby = layoutStandby;
    this.layoutTemporary = layoutTemporary;
    this.tvFinishMessage = tvFinishMessage;
    this.tvLiveStartTime = tvLiveStartTime;
    this.tvRefresh = tvRefresh;
    this.tvRelatedContents = tvRelatedContents;
    this.tvShowReplay = tvShowReplay;
    this.tvStandbyMessage = tvStandbyMessage;
    this.tvTemporary = tvTemporary;
  }

  /**
   * Returns the ConstraintLayout that bind received, narrowing the View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller must add it to a view tree.
   */
  @NonNull
  public static LayoutLiveViewerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static LayoutLiveViewerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, while
    // false keeps the inflater from attaching the root itself.
    View root = inflater.inflate(R.layout.layout_live_viewer_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, such as one from a parent layout; rootView must be a
   * ConstraintLayout holding all thirteen required children, or this throws.
   */
  @NonNull
  public static LayoutLiveViewerStatusBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found;
      // if layout_finish is absent, tv_finish_message is never searched and the message names
      // layout_finish.
      id = R.id.iv_refresh;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.layout_blind;
      ConstraintLayout layoutBlind = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlind == null) {
        break missingId;
      }

      id = R.id.layout_finish;
      ConstraintLayout layoutFinish = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinish == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      ConstraintLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_standby;
      ConstraintLayout layoutStandby = ViewBindings.findChildViewById(rootView, id);
      if (layoutStandby == null) {
        break missingId;
      }

      id = R.id.layout_temporary;
      ConstraintLayout layoutTemporary = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemporary == null) {
        break missingId;
      }

      id = R.id.tv_finish_message;
      TextView tvFinishMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishMessage == null) {
        break missingId;
      }

      id = R.id.tv_live_start_time;
      TextView tvLiveStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStartTime == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_related_contents;
      TextView tvRelatedContents = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedContents == null) {
        break missingId;
      }

      id = R.id.tv_show_replay;
      TextView tvShowReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvShowReplay == null) {
        break missingId;
      }

      id = R.id.tv_standby_message;
      TextView tvStandbyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStandbyMessage == null) {
        break missingId;
      }

      id = R.id.tv_temporary;
      TextView tvTemporary = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporary == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is some other view type.
      return new LayoutLiveViewerStatusBinding((ConstraintLayout) rootView, refreshIcon, layoutBlind,
          layoutFinish, layoutRefresh, layoutStandby, layoutTemporary, tvFinishMessage,
          tvLiveStartTime, tvRefresh, tvRelatedContents, tvShowReplay, tvStandbyMessage,
          tvTemporary);
    }
    // Turns the numeric id into its full package:id/name resource name, so the message shows a
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
