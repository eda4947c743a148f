/*
 * Binds the short-clip recommend-tip layout. Inflation goes through bind, which finds the point
 * image and the text box below the root and stores them with the root in final fields. The root is
 * exposed twice, through getRoot and through container. A missing child raises a
 * NullPointerException carrying that child's resource name.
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

public final class LayoutShoppingLiveViewerShortClipRecommendTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvBox;

  @NonNull
  public final ConstraintLayout container;

  private LayoutShoppingLiveViewerShortClipRecommendTipBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView ivPoint, @NonNull TextView tvBox,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.tvBox = tvBox;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRecommendTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters to the inflation; with attachToParent true the view is
   * added afterwards, so parent must not be null in that case.
   */
  @NonNull
  public static LayoutShoppingLiveViewerShortClipRecommendTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_short_clip_recommend_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRecommendTipBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // iv_point is checked before tv_box, so if both are missing the error names iv_point.
      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.tv_box;
      TextView tvBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBox == null) {
        break missingId;
      }

      // The root cast comes after the child lookups here, so a root that is not a ConstraintLayout
      // and also lacks a child reports the missing id rather than a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new LayoutShoppingLiveViewerShortClipRecommendTipBinding((ConstraintLayout) rootView,
          ivPoint, tvBox, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
