package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds a section label and its divider. The divider is typed as View, so any widget with
 * view_divider satisfies it.
 */
public final class ViewholderShoppingLiveViewerRecommendShortClipLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  private ViewholderShoppingLiveViewerRecommendShortClipLabelBinding(
      @NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull TextView label) {
    this.rootView = rootView;
    this.divider = divider;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendShortClipLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendShortClipLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_recommend_short_clip_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerRecommendShortClipLabelBinding bind(
      @NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // tv_label is checked before view_divider by name order, the reverse of the constructor's
      // argument order.
      id = R.id.tv_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewholderShoppingLiveViewerRecommendShortClipLabelBinding((ConstraintLayout) rootView,
          divider, label);
    }
    // The message reports whichever of tv_label or view_divider was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
