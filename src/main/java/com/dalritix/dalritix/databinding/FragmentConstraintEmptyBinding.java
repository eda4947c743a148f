/*
 * Binds the fragment_constraint_empty layout, whose root ConstraintLayout is exposed both through
 * getRoot and as clFragmentParent.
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

public final class FragmentConstraintEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentParent;

  private FragmentConstraintEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentParent) {
    this.rootView = rootView;
    this.clFragmentParent = clFragmentParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConstraintEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConstraintEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout itself; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_constraint_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no child lookup: clFragmentParent is rootView itself after a cast, so getRoot and
   * clFragmentParent return the same object.
   */
  @NonNull
  public static FragmentConstraintEmptyBinding bind(@NonNull View rootView) {
    // Rejects null with the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the given root is not a ConstraintLayout.
    ConstraintLayout clFragmentParent = (ConstraintLayout) rootView;

    return new FragmentConstraintEmptyBinding((ConstraintLayout) rootView, clFragmentParent);
  }
}
