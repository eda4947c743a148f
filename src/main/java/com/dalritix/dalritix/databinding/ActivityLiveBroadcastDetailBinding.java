/*
 * Wraps the live-broadcast detail layout in an object holding typed references to its
 * ConstraintLayout root and fifteen child views. A caller either inflates the layout through one
 * of the two inflate methods or passes an already inflated root to bind, and both paths end in
 * bind. bind looks up every child by id and calls the private constructor only after all of them
 * are found. Because of this, a binding object never exists with one of its final fields unset.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityLiveBroadcastDetailBinding implements ViewBinding {
  /**
   * The same view that getRoot returns; bind casts the root it is given to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Holds a ConstraintLayout, not a FrameLayout like flToolbar; a view with this id of any other
   * type fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout flPreview;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final ImageView ivLiveBroadcastNotification;

  @NonNull
  public final ImageView ivLiveBroadcastWinnerTop;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout llErrorView;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final RecyclerView rvLiveBroadcastWinnerList;

  @NonNull
  public final ScrollView svContentView;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  public final TextView tvLiveBroadcastNotification;

  @NonNull
  public final TextView tvLiveBroadcastTitle;

  @NonNull
  public final WebView wvLiveBroadcastContent;

  /**
   * Only stores views that bind has already found and null-checked; it does no lookup itself, so
   * any new way of creating the binding must repeat those checks.
   */
  private ActivityLiveBroadcastDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout flPreview,
      @NonNull FrameLayout flToolbar, @NonNull ImageView ivErrorImage,
      @NonNull ImageView ivLiveBroadcastNotification, @NonNull ImageView ivLiveBroadcastWinnerTop,
      @NonNull ImageView ivPreview, @NonNull LinearLayout llErrorView,
      @NonNull LinearLayout llNotification, @NonNull RecyclerView rvLiveBroadcastWinnerList,
      @NonNull ScrollView svContentView, @NonNull TextView tvErrorText,
      @NonNull TextView tvLiveBroadcastNotification, @NonNull TextView tvLiveBroadcastTitle,
      @NonNull WebView wvLiveBroadcastContent) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.flPreview = flPreview;
    this.flToolbar = flToolbar;
    this.ivErrorImage = ivErrorImage;
    this.ivLiveBroadcastNotification = ivLiveBroadcastNotification;
    this.ivLiveBroadcastWinnerTop = ivLiveBroadcastWinnerTop;
    this.ivPreview = ivPreview;
    this.llErrorView = llErrorView;
    this.llNotification = llNotification;
    this.rvLiveBroadcastWinnerList = rvLiveBroadcastWinnerList;
    this.svContentView = svContentView;
    this.tvErrorText = tvErrorText;
    this.tvLiveBroadcastNotification = tvLiveBroadcastNotification;
    this.tvLiveBroadcastTitle = tvLiveBroadcastTitle;
    this.wvLiveBroadcastContent = wvLiveBroadcastContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's XML layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityLiveBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater returns the layout root and not
    // the parent, which bind needs; the root is then added by hand. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_live_broadcast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBroadcastDetailBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup returns null and the block is left, id still
    // names the view that was missing.
    int id;
    missingId: {
      // The lookups run in a fixed order and the first null one ends the block. For example, if
      // the layout lacks iv_preview, the first six lookups succeed, id becomes R.id.iv_preview,
      // its lookup returns null, and the error names only that id.
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      ConstraintLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.iv_error_image;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.iv_live_broadcast_notification;
      ImageView ivLiveBroadcastNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroadcastNotification == null) {
        break missingId;
      }

      id = R.id.iv_live_broadcast_winner_top;
      ImageView ivLiveBroadcastWinnerTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroadcastWinnerTop == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ll_error_view;
      LinearLayout llErrorView = ViewBindings.findChildViewById(rootView, id);
      if (llErrorView == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.rv_live_broadcast_winner_list;
      RecyclerView rvLiveBroadcastWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveBroadcastWinnerList == null) {
        break missingId;
      }

      id = R.id.sv_content_view;
      ScrollView svContentView = ViewBindings.findChildViewById(rootView, id);
      if (svContentView == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_notification;
      TextView tvLiveBroadcastNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastNotification == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcast_title;
      TextView tvLiveBroadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastTitle == null) {
        break missingId;
      }

      id = R.id.wv_live_broadcast_content;
      WebView wvLiveBroadcastContent = ViewBindings.findChildViewById(rootView, id);
      if (wvLiveBroadcastContent == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; the root cast comes after them,
      // so a missing child is reported before a wrong root type.
      return new ActivityLiveBroadcastDetailBinding((ConstraintLayout) rootView, clMain, flPreview,
          flToolbar, ivErrorImage, ivLiveBroadcastNotification, ivLiveBroadcastWinnerTop,
          ivPreview, llErrorView, llNotification, rvLiveBroadcastWinnerList, svContentView,
          tvErrorText, tvLiveBroadcastNotification, tvLiveBroadcastTitle, wvLiveBroadcastContent);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message reads like
    // "Missing required view with ID: <package>:id/iv_preview" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
