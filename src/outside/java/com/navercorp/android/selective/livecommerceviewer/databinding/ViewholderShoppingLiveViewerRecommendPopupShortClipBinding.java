package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge;

/**
 * Holds the views of one short clip popup item. Every public field is non-null once bind returns,
 * because bind throws before constructing if any view is missing.
 */
public final class ViewholderShoppingLiveViewerRecommendPopupShortClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShoppingLiveViewerContentsBadge contentsBadge;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final AppCompatTextView title;

  private ViewholderShoppingLiveViewerRecommendPopupShortClipBinding(
      @NonNull ConstraintLayout rootView, @NonNull ShoppingLiveViewerContentsBadge contentsBadge,
      @NonNull ImageView thumb, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.contentsBadge = contentsBadge;
    this.thumb = thumb;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendPopupShortClipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendPopupShortClipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which bind needs.
    // Parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_recommend_popup_short_clip, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendPopupShortClipBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Ids are checked in name order, not field order. With several views missing, iv_thumb is the
    // one reported.
    missingId: {
      id = R.id.iv_thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_contents_badge;
      ShoppingLiveViewerContentsBadge contentsBadge = ViewBindings.findChildViewById(rootView, id);
      if (contentsBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewholderShoppingLiveViewerRecommendPopupShortClipBinding((ConstraintLayout) rootView,
          contentsBadge, thumb, title);
    }
    // getResourceName gives the full name, for example "<package>:id/tv_title", so the message
    // names the view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
