/*
 * Holds typed references to the town walk guide tooltip layout: the root ConstraintLayout, an
 * inner ConstraintLayout, two ImageViews and a title TextView. inflate builds the tree from
 * layout_town_walk_guide_tooltip and delegates to bind. bind finds each child by id in a fixed
 * order and constructs the holder only when all four are present. Otherwise it throws a
 * NullPointerException naming the first missing id, so a holder never carries a null field.
 */
package com.dalritix.dalritix.databinding;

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

import com.dalritix.dalritix.R;

public final class LayoutTownWalkGuideTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolTip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final TextView tvTownWalkTooltipTitle;

  private LayoutTownWalkGuideTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolTip, @NonNull ImageView ivClose, @NonNull ImageView ivTail,
      @NonNull TextView tvTownWalkTooltipTitle) {
    this.rootView = rootView;
    this.clToolTip = clToolTip;
    this.ivClose = ivClose;
    this.ivTail = ivTail;
    this.tvTownWalkTooltipTitle = tvTownWalkTooltipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTownWalkGuideTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no parent-derived params until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTownWalkGuideTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater. When attachToParent is true the addView
    // below does the attaching, and a null parent then fails there.
    View root = inflater.inflate(R.layout.layout_town_walk_guide_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTownWalkGuideTooltipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Any failed lookup jumps straight to the error path. The checks run clToolTip, ivClose,
    // ivTail, tvTownWalkTooltipTitle, so if both ivClose and ivTail are absent, only ivClose is
    // reported.
    missingId: {
      id = R.id.clToolTip;
      ConstraintLayout clToolTip = ViewBindings.findChildViewById(rootView, id);
      if (clToolTip == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.tvTownWalkTooltipTitle;
      TextView tvTownWalkTooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTownWalkTooltipTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and must be a ConstraintLayout or this throws
      // ClassCastException.
      return new LayoutTownWalkGuideTooltipBinding((ConstraintLayout) rootView, clToolTip, ivClose,
          ivTail, tvTownWalkTooltipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
