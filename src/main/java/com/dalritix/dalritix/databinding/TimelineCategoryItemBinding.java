/*
 * Binds R.layout.timeline_category_item, whose root is a LinearLayout, and exposes its one
 * TextView. Inflation and direct binding share bind, which throws if tv_team_name is absent. The
 * root type here differs from the ConstraintLayout used by neighbouring bindings, so getRoot
 * returns a LinearLayout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class TimelineCategoryItemBinding implements ViewBinding {
  /**
   * getRoot returns this field as a LinearLayout, narrower than the View that ViewBinding
   * declares, which a covariant override allows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTeamName;

  private TimelineCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so the binding's views are the same either
    // way.
    return bind(root);
  }

  @NonNull
  public static TimelineCategoryItemBinding bind(@NonNull View rootView) {
    int id = R.id.tv_team_name;
    TextView tvTeamName = rootView.findViewById(id);
    if (tvTeamName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout throws ClassCastException here, after the TextView lookup
    // has already succeeded.
    return new TimelineCategoryItemBinding((LinearLayout) rootView, tvTeamName);
  }
}
