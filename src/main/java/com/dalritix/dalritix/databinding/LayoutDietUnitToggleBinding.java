/*
 * Holds typed references to the views of layout_diet_unit_toggle: two text views and two plain
 * Views, all required. Both inflate overloads inflate the layout detached, optionally add it to
 * the parent, and hand the root to bind. bind resolves the four children in a fixed order and
 * stops at the first one that is absent. The binding is constructed only once all four lookups
 * succeed, so every public field of a built instance is non-null.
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

public final class LayoutDietUnitToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGram;

  @NonNull
  public final TextView tvMilliliter;

  @NonNull
  public final View vThumb;

  @NonNull
  public final View viewToggleInside;

  private LayoutDietUnitToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGram, @NonNull TextView tvMilliliter, @NonNull View vThumb,
      @NonNull View viewToggleInside) {
    this.rootView = rootView;
    this.tvGram = tvGram;
    this.tvMilliliter = tvMilliliter;
    this.vThumb = vThumb;
    this.viewToggleInside = viewToggleInside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDietUnitToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDietUnitToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters be resolved against it, while false keeps
    // the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_diet_unit_toggle, parent, false);
    // Requires a non-null parent when true; otherwise addView would be called on null and throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDietUnitToggleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is overwritten before each one, so after a break it
    // names the first missing child. If both tvGram and vThumb are absent, only tvGram is
    // reported.
    missingId: {
      id = R.id.tvGram;
      TextView tvGram = ViewBindings.findChildViewById(rootView, id);
      if (tvGram == null) {
        break missingId;
      }

      id = R.id.tvMilliliter;
      TextView tvMilliliter = ViewBindings.findChildViewById(rootView, id);
      if (tvMilliliter == null) {
        break missingId;
      }

      id = R.id.vThumb;
      View vThumb = ViewBindings.findChildViewById(rootView, id);
      if (vThumb == null) {
        break missingId;
      }

      id = R.id.viewToggleInside;
      View viewToggleInside = ViewBindings.findChildViewById(rootView, id);
      if (viewToggleInside == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type fails with
      // ClassCastException only once every child id has been found.
      return new LayoutDietUnitToggleBinding((ConstraintLayout) rootView, tvGram, tvMilliliter,
          vThumb, viewToggleInside);
    }
    // Turns the numeric id into its resource name for a readable message. NullPointerException is
    // unchecked, so callers are not forced to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
