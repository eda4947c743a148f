/*
 * Wraps the inflated fragment_drawer_news_grid layout, which has a ConstraintLayout root and one
 * RecyclerView child. inflate inflates the layout, optionally adds it to a parent, then calls
 * bind. bind finds the RecyclerView by id and builds the binding only if it is present; otherwise
 * it throws a NullPointerException naming the id.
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

import com.dalritix.dalritix.R;

public final class FragmentDrawerNewsGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNewsGrid;

  private FragmentDrawerNewsGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvNewsGrid) {
    this.rootView = rootView;
    this.rvNewsGrid = rvNewsGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerNewsGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerNewsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still supplying the parent gives the root the parent's
    // LayoutParams. The manual addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drawer_news_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerNewsGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      RecyclerView rvNewsGrid = rootView.findViewById(R.id.rv_news_grid);
      if (rvNewsGrid == null) {
        id = R.id.rv_news_grid;
        break missingId;
      }
      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentDrawerNewsGridBinding((ConstraintLayout) rootView, rvNewsGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
