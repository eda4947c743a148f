/*
 * Binds the item_home_community layout: a title and description, a RecyclerView for entries, two
 * dividers and a "more" row made of a ConstraintLayout, TextView and ImageView. inflate creates
 * the tree from the resource and hands it to bind. bind resolves eight child IDs in order and
 * returns a holder only if all are present. Otherwise it throws a NullPointerException naming the
 * first missing ID. Fields are final, so callers can cache the binding for as long as its root
 * view is in use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.google.android.material.divider.MaterialDivider;

public final class ItemHomeCommunityBinding implements ViewBinding {
  /**
   * Top-level container given back by getRoot; bind obtains it by casting the supplied View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMore;

  /**
   * divider1 and divider2 are separate required views; each must carry its own ID in the layout.
   */
  @NonNull
  public final MaterialDivider divider1;

  @NonNull
  public final MaterialDivider divider2;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvCommunity;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMore, @NonNull MaterialDivider divider1,
      @NonNull MaterialDivider divider2, @NonNull ImageView ivMore,
      @NonNull RecyclerView rvCommunity, @NonNull TextView tvDesc, @NonNull TextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMore = clMore;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.ivMore = ivMore;
    this.rvCommunity = rvCommunity;
    this.tvDesc = tvDesc;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutParams be generated for it; adding to parent
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks here, skipping construction; id keeps the failing ID
    // for the message.
    missingId: {
      id = R.id.clMore;
      ConstraintLayout clMore = ViewBindings.findChildViewById(rootView, id);
      if (clMore == null) {
        break missingId;
      }

      id = R.id.divider1;
      MaterialDivider divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      MaterialDivider divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rvCommunity;
      // Typed as RecyclerView, so the layout must give rvCommunity that class or a subclass of it.
      RecyclerView rvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunity == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top element is not a ConstraintLayout.
      return new ItemHomeCommunityBinding((ConstraintLayout) rootView, clMore, divider1, divider2,
          ivMore, rvCommunity, tvDesc, tvMore, tvTitle);
    }
    // Reached only after a break; e.g. a missing tvMore produces a message ending in ":id/tvMore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
