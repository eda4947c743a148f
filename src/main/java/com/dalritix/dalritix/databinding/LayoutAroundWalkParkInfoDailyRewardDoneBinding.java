/*
 * Holds typed references to the daily-reward-done park info layout, whose included info component
 * is wrapped in its own LayoutAroundWalkParkInfoComponentBinding. bind finds the component view
 * and binds it at once, then looks up the three remaining views in order, throwing at the first
 * one absent. A failure inside the nested bind surfaces as that binding's own missing-view
 * exception, naming a view of the component.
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

public final class LayoutAroundWalkParkInfoDailyRewardDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included component; its own fields reach the component's children.
   */
  @NonNull
  public final LayoutAroundWalkParkInfoComponentBinding layoutInfoComponent;

  @NonNull
  public final TextView tvRewardCountLimit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkParkInfoDailyRewardDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAroundWalkParkInfoComponentBinding layoutInfoComponent,
      @NonNull TextView tvRewardCountLimit, @NonNull TextView tvTitle, @NonNull View vTouchBar) {
    this.rootView = rootView;
    this.layoutInfoComponent = layoutInfoComponent;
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
  public static LayoutAroundWalkParkInfoDailyRewardDoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkParkInfoDailyRewardDoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_around_walk_park_info_daily_reward_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkParkInfoDailyRewardDoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layoutInfoComponent;
      View layoutInfoComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoComponent == null) {
        break missingId;
      }
      // Binding the component here, before the outer lookups, means a missing child inside it is
      // reported ahead of any missing outer view, and the component view must itself be a
      // ConstraintLayout.
      LayoutAroundWalkParkInfoComponentBinding binding_layoutInfoComponent = LayoutAroundWalkParkInfoComponentBinding.bind(layoutInfoComponent);

      // This field's view is found under R.id.tv_reward_count_limit, so a missing one is reported
      // by that name.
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

      return new LayoutAroundWalkParkInfoDailyRewardDoneBinding((ConstraintLayout) rootView,
          binding_layoutInfoComponent, tvRewardCountLimit, tvTitle, vTouchBar);
    }
    // id holds the last id tried, so the message names the first missing view among those searched
    // here, such as id/vTouchBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
