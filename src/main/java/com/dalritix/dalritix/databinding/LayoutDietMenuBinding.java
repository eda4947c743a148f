/*
 * Wraps the inflated layout_diet_menu view tree and exposes its root and two text views as typed
 * final fields. Callers either call an inflate overload, which always ends in bind, or pass an
 * existing root straight to bind. bind looks up each required child by id and builds the binding
 * only when every one is found; otherwise it throws an exception naming the missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutDietMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvMenuKcal;

  private LayoutDietMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull TextView tvMenu,
      @NonNull TextView tvMenuKcal) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.tvMenu = tvMenu;
    this.tvMenuKcal = tvMenuKcal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDietMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDietMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root view, not the
    // parent. Attaching is then done by hand below, so bind always receives that root.
    View root = inflater.inflate(R.layout.layout_diet_menu, parent, false);
    // parent must be non-null when attachToParent is true. The single-argument overload passes
    // null with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDietMenuBinding bind(@NonNull View rootView) {
    // The cast is unchecked: a root that is not a ConstraintLayout throws ClassCastException
    // before any child lookup runs.
    ConstraintLayout clParent = (ConstraintLayout) rootView;

    int id;
    // The labeled block lets each failed lookup jump to the error path with id still holding the
    // id that was not found. For example, if tvMenu exists but tvMenuKcal does not, id equals
    // R.id.tvMenuKcal when the block is left.
    missingId: {
      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tvMenuKcal;
      TextView tvMenuKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuKcal == null) {
        break missingId;
      }

      return new LayoutDietMenuBinding((ConstraintLayout) rootView, clParent, tvMenu, tvMenuKcal);
    }
    // Reached only through a break; the resource name of the last id tried goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
