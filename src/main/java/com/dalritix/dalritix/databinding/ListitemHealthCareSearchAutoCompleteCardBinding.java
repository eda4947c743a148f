/*
 * Wraps the search auto-complete card list-item layout: a search icon and a result label inside a
 * ConstraintLayout. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * the two children by id. The root also serves as clParent, so only the icon and label lookups can
 * fail. Their absence ends in a NullPointerException naming the missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemHealthCareSearchAutoCompleteCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same object as rootView, since bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivAutoCompleteSearchIcon;

  @NonNull
  public final TextView tvAutoCompleteResult;

  private ListitemHealthCareSearchAutoCompleteCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivAutoCompleteSearchIcon,
      @NonNull TextView tvAutoCompleteResult) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivAutoCompleteSearchIcon = ivAutoCompleteSearchIcon;
    this.tvAutoCompleteResult = tvAutoCompleteResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHealthCareSearchAutoCompleteCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHealthCareSearchAutoCompleteCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card's own root, not parent; parent is used
    // only for layout params, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.listitem_health_care_search_auto_complete_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHealthCareSearchAutoCompleteCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No id lookup here: the root is cast directly, so a non-ConstraintLayout root throws
      // ClassCastException before any child is searched.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      // id is set before each search so that a break leaves the id of the first missing child;
      // e.g. a missing tvAutoCompleteResult with the icon present gives its name in the message.
      id = R.id.ivAutoCompleteSearchIcon;
      ImageView ivAutoCompleteSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoCompleteSearchIcon == null) {
        break missingId;
      }

      id = R.id.tvAutoCompleteResult;
      TextView tvAutoCompleteResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCompleteResult == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as clParent, so getRoot() and clParent
      // return the same view.
      return new ListitemHealthCareSearchAutoCompleteCardBinding((ConstraintLayout) rootView, clParent,
          ivAutoCompleteSearchIcon, tvAutoCompleteResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
