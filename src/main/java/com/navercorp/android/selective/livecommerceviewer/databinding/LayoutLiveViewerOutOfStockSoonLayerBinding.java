/*
 * Binds the out-of-stock-soon layer's ConstraintLayout root and its three children, one image view
 * and two text views, into a single object with public fields. Both inflate overloads funnel into
 * bind, which finds each child by id. bind throws an exception naming the first missing child, and
 * builds the instance only when all are found, so every field is non-null once construction
 * succeeds.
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

public final class LayoutLiveViewerOutOfStockSoonLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  /**
   * Reachable only from bind, after all three lookups have succeeded.
   */
  private LayoutLiveViewerOutOfStockSoonLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView message, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerOutOfStockSoonLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerOutOfStockSoonLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. Parent, if any, only provides
    // layout params, and attachToParent is honoured by the explicit addView below.
    View root = inflater.inflate(R.layout.layout_live_viewer_out_of_stock_soon_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerOutOfStockSoonLayerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Field names differ from the ids: icon comes from iv_icon, message from
      // tv_out_of_stock_message and name from tv_out_of_stock_name, looked up in that order.
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_out_of_stock_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_out_of_stock_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new LayoutLiveViewerOutOfStockSoonLayerBinding((ConstraintLayout) rootView, icon,
          message, name);
    }
    // id still holds the last id tried, the one whose lookup returned null, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
