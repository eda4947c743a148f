/*
 * Wraps the activity_launch_app layout, which has no child views bound by id, so the binding holds
 * only its RelativeLayout root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityLaunchAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityLaunchAppBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches through addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchAppBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. The cast below still throws
    // ClassCastException if the root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLaunchAppBinding((RelativeLayout) rootView);
  }
}
