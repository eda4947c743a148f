/*
 * Wraps a layout whose root ConstraintLayout serves as both the root and clParent. bind needs no
 * child ids, so it fails only when rootView is null or not a ConstraintLayout.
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

public final class FragmentFreeCashTnkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  private FragmentFreeCashTnkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent) {
    this.rootView = rootView;
    this.clParent = clParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeCashTnkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeCashTnkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root. When attachToParent is
    // true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_free_cash_tnk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeCashTnkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup: clParent is the root cast to ConstraintLayout, the same object getRoot() returns.
    ConstraintLayout clParent = (ConstraintLayout) rootView;

    return new FragmentFreeCashTnkBinding((ConstraintLayout) rootView, clParent);
  }
}
