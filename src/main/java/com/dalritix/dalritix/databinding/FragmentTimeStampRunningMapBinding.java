/*
 * Holds typed references to the four required children of the fragment_time_stamp_running_map
 * layout and its ConstraintLayout root. Both inflate overloads end in bind, which looks up each
 * child by ID in a fixed order and builds the holder only when every lookup succeeds. If a lookup
 * fails, bind throws with the first missing ID. Callers read the final public fields directly
 * instead of repeating view lookups.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentTimeStampRunningMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final View flBottomEmpty;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final RecyclerView rvTemplate;

  private FragmentTimeStampRunningMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTemplate, @NonNull View flBottomEmpty,
      @NonNull FrameLayout map, @NonNull RecyclerView rvTemplate) {
    this.rootView = rootView;
    this.clTemplate = clTemplate;
    this.flBottomEmpty = flBottomEmpty;
    this.map = map;
    this.rvTemplate = rvTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeStampRunningMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached; the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeStampRunningMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the inflated root itself rather
    // than the parent, and bind can search beneath it. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_time_stamp_running_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeStampRunningMapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the ID that failed.
    // For example, if clTemplate and flBottomEmpty exist but map does not, id equals R.id.map when
    // control reaches the throw below.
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

      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentTimeStampRunningMapBinding((ConstraintLayout) rootView, clTemplate,
          flBottomEmpty, map, rvTemplate);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
