/*
 * View-binding holder for the listitem_tooltip_edit_service_skeleton layout, whose only required
 * child is viewIcon. inflate builds the tree unattached, optionally adds it to the parent, and
 * calls bind. bind fails with NullPointerException when viewIcon is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemTooltipEditServiceSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewIcon;

  private ListitemTooltipEditServiceSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewIcon) {
    this.rootView = rootView;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTooltipEditServiceSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTooltipEditServiceSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so the returned root is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.listitem_tooltip_edit_service_skeleton, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTooltipEditServiceSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.viewIcon;
      // The search covers views below rootView, so the root itself cannot satisfy this id.
      View viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // The root is cast only after viewIcon is found. A root of another type fails here with
      // ClassCastException.
      return new ListitemTooltipEditServiceSkeletonBinding((ConstraintLayout) rootView, viewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
