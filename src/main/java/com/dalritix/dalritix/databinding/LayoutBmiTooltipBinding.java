/*
 * Wraps one inflated layout, exposing its ConstraintLayout root and four child views (an
 * ImageView, a LinearLayout and two TextViews) as final fields. Both inflate overloads inflate
 * R.layout.layout_bmi_tooltip, optionally add it to a parent, and pass the root to bind. bind
 * looks up each child by id and either builds the binding or throws.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutBmiTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTooltipTail;

  @NonNull
  public final LinearLayout llTooltip;

  @NonNull
  public final TextView tvTooltipDescription;

  @NonNull
  public final TextView tvTooltipTitle;

  private LayoutBmiTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTooltipTail, @NonNull LinearLayout llTooltip,
      @NonNull TextView tvTooltipDescription, @NonNull TextView tvTooltipTitle) {
    this.rootView = rootView;
    this.ivTooltipTail = ivTooltipTail;
    this.llTooltip = llTooltip;
    this.tvTooltipDescription = tvTooltipDescription;
    this.tvTooltipTitle = tvTooltipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBmiTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBmiTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so with attachToParent
    // false the root stays detached.
    View root = inflater.inflate(R.layout.layout_bmi_tooltip, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBmiTooltipBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order, so when several ids are absent the message names the first one,
    // such as ivTooltipTail ahead of llTooltip.
    missingId: {
      id = R.id.ivTooltipTail;
      ImageView ivTooltipTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltipTail == null) {
        break missingId;
      }

      id = R.id.llTooltip;
      LinearLayout llTooltip = ViewBindings.findChildViewById(rootView, id);
      if (llTooltip == null) {
        break missingId;
      }

      id = R.id.tvTooltipDescription;
      TextView tvTooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipDescription == null) {
        break missingId;
      }

      id = R.id.tvTooltipTitle;
      TextView tvTooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipTitle == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root, and any other root type fails with a
      // ClassCastException instead.
      return new LayoutBmiTooltipBinding((ConstraintLayout) rootView, ivTooltipTail, llTooltip,
          tvTooltipDescription, tvTooltipTitle);
    }
    // This line is reached only through a break, so id holds the lookup that failed.
    // getResourceName expands it to the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
