/*
 * Holds the root of the viewholder_shopping_live_empty_chat_shopping layout, which exposes no
 * child views, so binding needs only a null check and a cast. Both inflate overloads end in bind,
 * and the instance just hands back that ConstraintLayout root.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class ViewholderShoppingLiveEmptyChatShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private ViewholderShoppingLiveEmptyChatShoppingBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderShoppingLiveEmptyChatShoppingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveEmptyChatShoppingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attaching stays
    // false and happens by hand below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_empty_chat_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveEmptyChatShoppingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new ViewholderShoppingLiveEmptyChatShoppingBinding((ConstraintLayout) rootView);
  }
}
