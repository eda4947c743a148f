/*
 * Holds typed references to the search empty-state card. These cover the root ConstraintLayout,
 * the direct-registration row with its plus icon and label, and the empty icon, title and
 * description. inflate creates the layout and hands its root to bind. bind looks up each child by
 * id in a fixed order and builds the holder only if all six are found; otherwise it throws, naming
 * the first id that was absent. getRoot returns the same view that bind received.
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

/**
 * A view binding class for the layout resource {@code listitem_search_empty_card}.
 */
public final class ListitemSearchEmptyCardBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDirectRegistration;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivPlusIcon;

  @NonNull
  public final TextView tvDirectRegistration;

  @NonNull
  public final TextView tvEmptyDescription;

  @NonNull
  public final TextView tvEmptyTitle;

  private ListitemSearchEmptyCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDirectRegistration, @NonNull ImageView ivEmptyIcon,
      @NonNull ImageView ivPlusIcon, @NonNull TextView tvDirectRegistration,
      @NonNull TextView tvEmptyDescription, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.clDirectRegistration = clDirectRegistration;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivPlusIcon = ivPlusIcon;
    this.tvDirectRegistration = tvDirectRegistration;
    this.tvEmptyDescription = tvEmptyDescription;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSearchEmptyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSearchEmptyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated card; passing true
    // would make the inflater return the parent, and bind would then search the wrong view. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.listitem_search_empty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSearchEmptyCardBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, on a miss, it still holds the id of the view that
    // was absent.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path below it.
    missingId: {
      id = R.id.clDirectRegistration;
      ConstraintLayout clDirectRegistration = ViewBindings.findChildViewById(rootView, id);
      if (clDirectRegistration == null) {
        break missingId;
      }

      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ivPlusIcon;
      ImageView ivPlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusIcon == null) {
        break missingId;
      }

      id = R.id.tvDirectRegistration;
      TextView tvDirectRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectRegistration == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ListitemSearchEmptyCardBinding((ConstraintLayout) rootView, clDirectRegistration,
          ivEmptyIcon, ivPlusIcon, tvDirectRegistration, tvEmptyDescription, tvEmptyTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, such
    // as com.dalritix.dalritix:id/ivPlusIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
