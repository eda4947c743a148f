/*
 * Holds typed references to the too-far daily-reward-done layout: a nested
 * LayoutAroundWalkParkTooFarGuideMessageComponentBinding for the included guide component, plus
 * three required views. bind locates the component and binds it first, then searches
 * tv_reward_count_limit, tvTitle and vTouchBar in that order, stopping at the first absent view
 * with an exception naming it. The root passed to bind is cast to ConstraintLayout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutAroundWalkParkTooFarDailyRewardDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by that class's bind from the view found under R.id.layoutTooFarGuideComponent.
   */
  @NonNull
  public final LayoutAroundWalkParkTooFarGuideMessageComponentBinding layoutTooFarGuideComponent;

  @NonNull
  public final TextView tvRewardCountLimit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkParkTooFarDailyRewardDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAroundWalkParkTooFarGuideMessageComponentBinding layoutTooFarGuideComponent,
      @NonNull TextView tvRewardCountLimit, @NonNull TextView tvTitle, @NonNull View vTouchBar) {
    this.rootView = rootView;
    this.layoutTooFarGuideComponent = layoutTooFarGuideComponent;
    this.tvRewardCountLimit = tvRewardCountLimit;
    this.tvTitle = tvTitle;
    this.vTouchBar = vTouchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundWalkParkTooFarDailyRewardDoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkParkTooFarDailyRewardDoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_park_too_far_daily_reward_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkParkTooFarDailyRewardDoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layoutTooFarGuideComponent;
      View layoutTooFarGuideComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTooFarGuideComponent == null) {
        break missingId;
      }
      // Bound before the other lookups, so a failure in the component's bind propagates out of
      // this method before tvRewardCountLimit is searched.
      LayoutAroundWalkParkTooFarGuideMessageComponentBinding binding_layoutTooFarGuideComponent = LayoutAroundWalkParkTooFarGuideMessageComponentBinding.bind(layoutTooFarGuideComponent);

      // The resource id is tv_reward_count_limit, so if this view is missing the exception names
      // that id, not the field name.
      id = R.id.tv_reward_count_limit;
      TextView tvRewardCountLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCountLimit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTouchBar;
      View vTouchBar = ViewBindings.findChildViewById(rootView, id);
      if (vTouchBar == null) {
        break missingId;
      }

      return new LayoutAroundWalkParkTooFarDailyRewardDoneBinding((ConstraintLayout) rootView,
          binding_layoutTooFarGuideComponent, tvRewardCountLimit, tvTitle, vTouchBar);
    }
    // Named from id, which still holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
