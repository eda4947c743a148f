/*
 * Wraps the shortcuts "add" list item, whose only exposed view is the root ConstraintLayout. No
 * children are looked up, so bind does nothing beyond a null check and a cast, and the same view
 * is stored in both fields.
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

public final class ListitemNewsTypeShortcutsAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShortcutsParent;

  private ListitemNewsTypeShortcutsAddItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShortcutsParent) {
    this.rootView = rootView;
    this.clShortcutsParent = clShortcutsParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeShortcutsAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeShortcutsAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params during inflation without receiving the view; it is added
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_news_type_shortcuts_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeShortcutsAddItemBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null, yet the check is explicit; a null root throws a
    // NullPointerException whose message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no required children, the cast is the only thing that can fail here, throwing
    // ClassCastException if the top element is not a ConstraintLayout.
    ConstraintLayout clShortcutsParent = (ConstraintLayout) rootView;

    return new ListitemNewsTypeShortcutsAddItemBinding((ConstraintLayout) rootView,
        clShortcutsParent);
  }
}
