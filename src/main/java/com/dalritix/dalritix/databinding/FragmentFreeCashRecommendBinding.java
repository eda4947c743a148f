/*
 * Wraps the fragment_free_cash_recommend layout, whose root ConstraintLayout is also exposed as
 * clRecommendParent. Both inflate overloads end in bind. bind looks up no child ids, so it only
 * checks for null and casts the root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentFreeCashRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRecommendParent;

  private FragmentFreeCashRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecommendParent) {
    this.rootView = rootView;
    this.clRecommendParent = clRecommendParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeCashRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeCashRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_cash_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeCashRecommendBinding bind(@NonNull View rootView) {
    // Guards against null before the cast so the failure names rootView. A non-null root of
    // another class throws ClassCastException on the next step.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout clRecommendParent = (ConstraintLayout) rootView;

    // The same cast root fills both fields, so getRoot() and clRecommendParent always refer to one
    // view.
    return new FragmentFreeCashRecommendBinding((ConstraintLayout) rootView, clRecommendParent);
  }
}
