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
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge;

/**
 * Holds the views of one recommended short clip item. The badge must be a
 * ShoppingLiveViewerContentsBadge, not just any view.
 */
public final class ViewholderShoppingLiveViewerRecommendShortClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShoppingLiveViewerContentsBadge contentsBadge;

  @NonNull
  public final ImageView shortClipThumb;

  @NonNull
  public final TextView shortClipTitle;

  private ViewholderShoppingLiveViewerRecommendShortClipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingLiveViewerContentsBadge contentsBadge, @NonNull ImageView shortClipThumb,
      @NonNull TextView shortClipTitle) {
    this.rootView = rootView;
    this.contentsBadge = contentsBadge;
    this.shortClipThumb = shortClipThumb;
    this.shortClipTitle = shortClipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendShortClipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendShortClipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. Attaching, if requested,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_recommend_short_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendShortClipBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups go iv_short_clip_thumb, then tv_short_clip_title, then view_contents_badge. The
      // first null ends the block and its id is reported.
      id = R.id.iv_short_clip_thumb;
      ImageView shortClipThumb = ViewBindings.findChildViewById(rootView, id);
      if (shortClipThumb == null) {
        break missingId;
      }

      id = R.id.tv_short_clip_title;
      TextView shortClipTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortClipTitle == null) {
        break missingId;
      }

      id = R.id.view_contents_badge;
      // A plain view carrying view_contents_badge fails this assignment with ClassCastException
      // rather than the missing-view error.
      ShoppingLiveViewerContentsBadge contentsBadge = ViewBindings.findChildViewById(rootView, id);
      if (contentsBadge == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ViewholderShoppingLiveViewerRecommendShortClipBinding((ConstraintLayout) rootView,
          contentsBadge, shortClipThumb, shortClipTitle);
    }
    // The thrown message includes the full resource name of whichever id was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
