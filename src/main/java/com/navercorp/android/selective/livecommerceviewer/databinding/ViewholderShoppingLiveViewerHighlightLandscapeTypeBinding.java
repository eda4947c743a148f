/*
 * Holds the four child views of the landscape highlight item layout, found by id under a
 * ConstraintLayout root. The inflate overloads build the view tree and hand its root to bind,
 * which looks up every required child and throws as soon as one is absent. getRoot returns that
 * root so that a holder can display it.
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

public final class ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvIndexTime;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so instances come only from bind, after every field has been found and is non-null.
   */
  private ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLabel,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvIndexTime, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.ivThumbnail = ivThumbnail;
    this.tvIndexTime = tvIndexTime;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params written on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then adds the view itself, so the root handed to bind is the
    // inflated layout and not the parent.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_highlight_landscape_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: the first missing child breaks out with id still set to the id that failed,
    // for example tv_message when only that view is absent.
    missingId: {
      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_index_time;
      TextView tvIndexTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexTime == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding((ConstraintLayout) rootView, ivLabel, ivThumbnail, tvIndexTime, tvMessage);
    }
    // Turns the failing id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
