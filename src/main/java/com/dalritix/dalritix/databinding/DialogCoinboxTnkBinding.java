/*
 * Binds the dialog_coinbox_tnk layout, whose root is a ConstraintLayout, to a typed holder. Both
 * inflate overloads end in bind, which looks up no children and stores the same root object as
 * both the private root and the public clParent.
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

public final class DialogCoinboxTnkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  private DialogCoinboxTnkBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogCoinboxTnkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinboxTnkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent. The root is
    // then added by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_coinbox_tnk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinboxTnkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    ConstraintLayout clParent = (ConstraintLayout) rootView;
    return new DialogCoinboxTnkBinding((ConstraintLayout) rootView, clParent);
  }
}
