/*
 * Gives typed access to the views of the diet shortcut list item layout. Both inflate overloads
 * end in bind, which checks that each required child exists and then builds the instance, or
 * throws if one is absent. The fields are final and set once in the private constructor, so a
 * binding always matches the view tree it was made from.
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

import com.dalritix.dalritix.R;

public final class ListitemDietShortcutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivShortcutIcon;

  @NonNull
  public final TextView tvShortcutName;

  private ListitemDietShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivShortcutIcon,
      @NonNull TextView tvShortcutName) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivShortcutIcon = ivShortcutIcon;
    this.tvShortcutName = tvShortcutName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDietShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDietShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, which is the
    // view bind expects; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.listitem_diet_shortcut, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDietShortcutBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      // This throws ClassCastException if the root is not a ConstraintLayout; no lookup is needed
      // because the root is this view.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.iv_shortcut_icon;
      // findViewById checks rootView itself before its descendants, so a root carrying this ID
      // would also match.
      ImageView ivShortcutIcon = rootView.findViewById(id);
      if (ivShortcutIcon == null) {
        break missingId;
      }

      id = R.id.tv_shortcut_name;
      TextView tvShortcutName = rootView.findViewById(id);
      if (tvShortcutName == null) {
        break missingId;
      }

      return new ListitemDietShortcutBinding((ConstraintLayout) rootView, clParent, ivShortcutIcon,
          tvShortcutName);
    }
    // This turns the numeric ID into its full resource name, so the message can say which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
