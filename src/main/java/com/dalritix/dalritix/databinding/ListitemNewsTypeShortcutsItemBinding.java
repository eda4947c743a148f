/*
 * Wraps a single shortcut entry: an icon and a name inside a root ConstraintLayout, which is also
 * exposed as clShortcutsParent. inflate produces the view and passes it to bind, which checks the
 * icon and then the name and throws on the first one absent, so an instance always holds both
 * children.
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

public final class ListitemNewsTypeShortcutsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShortcutsParent;

  @NonNull
  public final ImageView ivShortcutsIcon;

  @NonNull
  public final TextView tvShortcutsName;

  private ListitemNewsTypeShortcutsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShortcutsParent, @NonNull ImageView ivShortcutsIcon,
      @NonNull TextView tvShortcutsName) {
    this.rootView = rootView;
    this.clShortcutsParent = clShortcutsParent;
    this.ivShortcutsIcon = ivShortcutsIcon;
    this.tvShortcutsName = tvShortcutsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeShortcutsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeShortcutsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is a separate step gated by
    // attachToParent, which must then come with a non-null parent.
    View root = inflater.inflate(R.layout.listitem_news_type_shortcuts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeShortcutsItemBinding bind(@NonNull View rootView) {
    // Unlike the section binding, this clShortcutsParent is the root itself, so the id on the
    // inner layout is not searched and both fields refer to one view.
    ConstraintLayout clShortcutsParent = (ConstraintLayout) rootView;

    // The icon is checked before the name; if both were absent the exception would name
    // ivShortcutsIcon only.
    ImageView ivShortcutsIcon = ViewBindings.findChildViewById(rootView, R.id.ivShortcutsIcon);
    if (ivShortcutsIcon == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivShortcutsIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView tvShortcutsName = ViewBindings.findChildViewById(rootView, R.id.tvShortcutsName);
    if (tvShortcutsName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvShortcutsName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice, filling rootView and clShortcutsParent with the same
    // ConstraintLayout.
    return new ListitemNewsTypeShortcutsItemBinding((ConstraintLayout) rootView, clShortcutsParent,
        ivShortcutsIcon, tvShortcutsName);
  }
}
