/*
 * Binds the FrameLayout container and SegmentView of the activity_rank layout, both under a
 * LinearLayout root. inflate creates the tree and defers to bind, which requires both IDs and
 * throws a NullPointerException naming the first missing one. getRoot returns the root
 * LinearLayout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.SegmentView;

public final class ActivityRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout childRankFragmentContainer;

  @NonNull
  public final SegmentView sgRankType;

  private ActivityRankBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout childRankFragmentContainer, @NonNull SegmentView sgRankType) {
    this.rootView = rootView;
    this.childRankFragmentContainer = childRankFragmentContainer;
    this.sgRankType = sgRankType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; it is added to parent afterward
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.child_rank_fragment_container;
      FrameLayout childRankFragmentContainer = rootView.findViewById(id);
      if (childRankFragmentContainer == null) {
        break missingId;
      }

      id = R.id.sg_rank_type;
      // findViewById's generic result is assigned to SegmentView, so a view of some other type
      // under this ID fails with ClassCastException rather than with the missing-ID error.
      SegmentView sgRankType = rootView.findViewById(id);
      if (sgRankType == null) {
        break missingId;
      }

      // Both children were found; the root must still be a LinearLayout for this cast to succeed.
      return new ActivityRankBinding((LinearLayout) rootView, childRankFragmentContainer,
          sgRankType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
