/*
 * Binds the notice layer layout, a ConstraintLayout root with an ImageView iv_notice and a
 * TextView tv_notice. inflate builds the tree and hands it to bind, which resolves iv_notice and
 * then tv_notice. It either returns an instance holding both or throws a NullPointerException
 * naming the first id not found.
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

public final class LayoutShoppingLiveViewerNoticeLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final TextView tvNotice;

  private LayoutShoppingLiveViewerNoticeLayerBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutShoppingLiveViewerNoticeLayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerNoticeLayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_notice_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerNoticeLayerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // If iv_notice is missing, the break leaves id at R.id.iv_notice and tv_notice is never looked
    // up, so each call reports at most one missing view.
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

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new LayoutShoppingLiveViewerNoticeLayerBinding((ConstraintLayout) rootView, ivNotice,
          tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
