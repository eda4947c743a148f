/*
 * Binds the empty-result row of the more-search screen by looking up its views by id, without data
 * binding. inflate builds the layout and passes its root to bind. bind finds each required child
 * and returns a binding over them, or throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemMoreSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivExclamationMark;

  /**
   * The constructor is private, so instances come only from bind, after every required view has
   * been found.
   */
  private ListitemMoreSearchEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivExclamationMark) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivExclamationMark = ivExclamationMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMoreSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMoreSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout params; the view is attached
    // separately below.
    View root = inflater.inflate(R.layout.listitem_more_search_empty, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMoreSearchEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break the id of the first missing view is
    // reported.
    missingId: {
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.ivExclamationMark;
      ImageView ivExclamationMark = ViewBindings.findChildViewById(rootView, id);
      if (ivExclamationMark == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a view whose root is another type fails
      // here.
      return new ListitemMoreSearchEmptyBinding((ConstraintLayout) rootView, clParent,
          ivExclamationMark);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
