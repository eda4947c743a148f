/*
 * Wraps a layout whose ConstraintLayout root holds two TextViews, a plain View and an included
 * block, and exposes each of them as a final field. The included block is bound through
 * LayoutAroundWalkHospitalInfoComponentBinding.bind, so this binding fails if the included block
 * lacks any of its own required children. The inflate methods feed bind, which checks four IDs in
 * a fixed order and then builds the instance.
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

public final class LayoutAroundWalkHospitalDailyRewardDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a whole nested binding rather than a single view, so callers reach the included block's
   * children through it, for example layoutInfoComponent.tvPlaceName.
   */
  @NonNull
  public final LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent;

  @NonNull
  public final TextView tvRewardCountLimit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTouchBar;

  private LayoutAroundWalkHospitalDailyRewardDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAroundWalkHospitalInfoComponentBinding layoutInfoComponent,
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
  public static LayoutAroundWalkHospitalDailyRewardDoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundWalkHospitalDailyRewardDoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_around_walk_hospital_daily_reward_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundWalkHospitalDailyRewardDoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.layoutInfoComponent;
      View layoutInfoComponent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoComponent == null) {
        break missingId;
      }
      // The nested bind runs before the remaining IDs are checked. If the included block lacks
      // tvAddress, the NullPointerException from the nested bind names tvAddress, and
      // tv_reward_count_limit, tvTitle and vTouchBar are never checked.
      LayoutAroundWalkHospitalInfoComponentBinding binding_layoutInfoComponent = LayoutAroundWalkHospitalInfoComponentBinding.bind(layoutInfoComponent);

      // This ID uses underscores while the field is camelCase, so renaming the field does not
      // change which view is looked up.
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

      return new LayoutAroundWalkHospitalDailyRewardDoneBinding((ConstraintLayout) rootView,
          binding_layoutInfoComponent, tvRewardCountLimit, tvTitle, vTouchBar);
    }
    // At this point id holds the last ID tried. If tvTitle is missing, for example, the message
    // ends with a name of the form package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
