/*
 * Wraps the shortcuts news section: a title, an edit area, a RecyclerView for the entries, and an
 * inner ConstraintLayout around them. Unlike the sibling item bindings, clShortcutsParent here is
 * found below the root rather than being the root, so four lookups must all succeed in bind. The
 * root itself is still cast to ConstraintLayout when the instance is built, so both the outer and
 * inner layouts must be of that type.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemNewsTypeShortcutsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShortcutsParent;

  @NonNull
  public final LinearLayout llShortcutsEdit;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvShortcutsTitle;

  private ListitemNewsTypeShortcutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShortcutsParent, @NonNull LinearLayout llShortcutsEdit,
      @NonNull RecyclerView rv, @NonNull TextView tvShortcutsTitle) {
    this.rootView = rootView;
    this.clShortcutsParent = clShortcutsParent;
    this.llShortcutsEdit = llShortcutsEdit;
    this.rv = rv;
    this.tvShortcutsTitle = tvShortcutsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps control of attaching here; the manual addView runs
    // only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_news_type_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeShortcutsBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, so an id placed on the root element
    // itself would not be found and would throw here.
    ConstraintLayout clShortcutsParent = ViewBindings.findChildViewById(rootView, R.id.clShortcutsParent);
    if (clShortcutsParent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clShortcutsParent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout llShortcutsEdit = ViewBindings.findChildViewById(rootView, R.id.llShortcutsEdit);
    if (llShortcutsEdit == null) {
      String missingId = rootView.getResources().getResourceName(R.id.llShortcutsEdit);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The list is only located, not configured; adapter and layout manager must be set by whoever
    // uses this binding.
    RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
    if (rv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reaching past this check means all four children exist; any earlier absence throws with that
    // view's resource name, and the later views are not searched.
    TextView tvShortcutsTitle = ViewBindings.findChildViewById(rootView, R.id.tvShortcutsTitle);
    if (tvShortcutsTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvShortcutsTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast happens last, so a root of the wrong type surfaces only after all child lookups
    // pass.
    return new ListitemNewsTypeShortcutsBinding((ConstraintLayout) rootView, clShortcutsParent,
        llShortcutsEdit, rv, tvShortcutsTitle);
  }
}
