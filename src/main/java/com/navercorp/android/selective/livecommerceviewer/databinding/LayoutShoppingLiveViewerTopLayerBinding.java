/*
 * Binds the top layer layout to its root and two children, an ImageView and a TextView found under
 * the ids iv_notice and tv_notice. inflate creates the tree from the layout resource and passes
 * the root to bind. bind throws with the resource name of the first missing id.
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

public final class LayoutShoppingLiveViewerTopLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final TextView tvNotice;

  private LayoutShoppingLiveViewerTopLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNotice, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.ivNotice = ivNotice;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerTopLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerTopLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment, if requested, is done on the next lines.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_top_layer, parent, false);
    // A true value needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerTopLayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // iv_notice is checked before tv_notice. If both are absent, only iv_notice is reported.
    missingId: {
      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // Both children were found. The root cast throws ClassCastException for any root that is not
      // a ConstraintLayout.
      return new LayoutShoppingLiveViewerTopLayerBinding((ConstraintLayout) rootView, ivNotice,
          tvNotice);
    }
    // Reached only through a break. It builds the message from the failed id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
