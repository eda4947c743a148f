/*
 * Holds typed references to the three required children of fragment_time_stamp_running_statistics
 * and its ConstraintLayout root. The two inflate overloads both route to bind. bind checks
 * clTemplate, then flBottomEmpty, then rvTemplate, and builds the holder only after all three are
 * found. Otherwise it throws a NullPointerException naming the missing view.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentTimeStampRunningStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final View flBottomEmpty;

  @NonNull
  public final RecyclerView rvTemplate;

  private FragmentTimeStampRunningStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTemplate, @NonNull View flBottomEmpty,
      @NonNull RecyclerView rvTemplate) {
    this.rootView = rootView;
    this.clTemplate = clTemplate;
    this.flBottomEmpty = flBottomEmpty;
    this.rvTemplate = rvTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeStampRunningStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false means the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeStampRunningStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation so the inflater returns the layout's own root,
    // which bind then searches.
    View root = inflater.inflate(R.layout.fragment_time_stamp_running_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeStampRunningStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block leaves id set to the last ID tried, so the exception below names exactly
    // the view whose lookup returned null.
    missingId: {
      id = R.id.clTemplate;
      ConstraintLayout clTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clTemplate == null) {
        break missingId;
      }

      id = R.id.flBottomEmpty;
      View flBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flBottomEmpty == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, since the cast fails on any other type.
      return new FragmentTimeStampRunningStatisticsBinding((ConstraintLayout) rootView, clTemplate,
          flBottomEmpty, rvTemplate);
    }
    // Reached only by a break, so id always holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
