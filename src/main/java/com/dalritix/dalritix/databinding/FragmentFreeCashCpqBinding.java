/*
 * Binds the fragment_free_cash_cpq layout, rooted at a FrameLayout, to two required views: the
 * FrameLayout flErrorView and the RecyclerView rvQuizList. Both inflate overloads end in bind.
 * bind looks the two ids up in that order and either builds the object or throws, naming the first
 * id it did not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentFreeCashCpqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flErrorView;

  @NonNull
  public final RecyclerView rvQuizList;

  private FragmentFreeCashCpqBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flErrorView, @NonNull RecyclerView rvQuizList) {
    this.rootView = rootView;
    this.flErrorView = flErrorView;
    this.rvQuizList = rvQuizList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeCashCpqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeCashCpqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. parent, when given, only shapes the
    // root's layout params until addView attaches it.
    View root = inflater.inflate(R.layout.fragment_free_cash_cpq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeCashCpqBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_error_view;
      FrameLayout flErrorView = rootView.findViewById(id);
      if (flErrorView == null) {
        break missingId;
      }

      // Checked second, so if both views are absent the error names fl_error_view, not
      // rv_quiz_list.
      id = R.id.rv_quiz_list;
      RecyclerView rvQuizList = rootView.findViewById(id);
      if (rvQuizList == null) {
        break missingId;
      }

      // Both lookups have succeeded here; the root cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new FragmentFreeCashCpqBinding((FrameLayout) rootView, flErrorView, rvQuizList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
