package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binds the channel header: a thumbnail and a title inside a LinearLayout root. The views under
 * these ids must be the AppCompat types declared here, or the lookup throws ClassCastException.
 */
public final class LayoutDialogCommonHeaderChannelShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutDialogCommonHeaderChannelShoppingLiveViewerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivThumbnail, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonHeaderChannelShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonHeaderChannelShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the layout root as the value passed to bind. LayoutInflater would
    // return the parent if attaching.
    View root = inflater.inflate(R.layout.layout_dialog_common_header_channel_shopping_live_viewer, parent, false);
    // A null parent throws here when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonHeaderChannelShoppingLiveViewerBinding bind(@NonNull View rootView) {
    int id;
    // The thumbnail is checked before the title, and the first missing one is reported.
    missingId: {
      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutDialogCommonHeaderChannelShoppingLiveViewerBinding((LinearLayout) rootView,
          ivThumbnail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
