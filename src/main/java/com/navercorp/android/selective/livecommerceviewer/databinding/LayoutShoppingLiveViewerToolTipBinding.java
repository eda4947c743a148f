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
 * The root is exposed both through getRoot and as tooltipContainer. Only ivPoint and tvBox are
 * looked up by id.
 */
public final class LayoutShoppingLiveViewerToolTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ConstraintLayout tooltipContainer;

  @NonNull
  public final TextView tvBox;

  private LayoutShoppingLiveViewerToolTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPoint, @NonNull ConstraintLayout tooltipContainer,
      @NonNull TextView tvBox) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.tooltipContainer = tooltipContainer;
    this.tvBox = tvBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerToolTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent as true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static LayoutShoppingLiveViewerToolTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_tool_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerToolTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only descendants, so it is
      // cast directly. id still holds iv_point here, but nothing between this point and the next
      // lookup can break.
      ConstraintLayout tooltipContainer = (ConstraintLayout) rootView;

      id = R.id.tv_box;
      TextView tvBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBox == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerToolTipBinding((ConstraintLayout) rootView, ivPoint,
          tooltipContainer, tvBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
