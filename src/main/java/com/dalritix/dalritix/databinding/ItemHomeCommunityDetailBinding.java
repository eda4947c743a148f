/*
 * Binds the item_home_community_detail layout, whose ConstraintLayout root doubles as the clPost
 * field, with three TextViews inside. bind casts the root first, then resolves the comment, index
 * and title IDs in order. It throws a NullPointerException naming the first ID that is not found.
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

public final class ItemHomeCommunityDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; no child lookup produces it.
   */
  @NonNull
  public final ConstraintLayout clPost;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeCommunityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPost, @NonNull TextView tvComment, @NonNull TextView tvIndex,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPost = clPost;
    this.tvComment = tvComment;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCommunityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the view to parent afterward and therefore requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_home_community_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCommunityDetailBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // before any missing-ID error can occur.
    ConstraintLayout clPost = (ConstraintLayout) rootView;

    // id tracks the lookup in progress so the throw after the block reports the exact missing
    // view.
    int id;
    missingId: {
      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in clPost.
      return new ItemHomeCommunityDetailBinding((ConstraintLayout) rootView, clPost, tvComment,
          tvIndex, tvTitle);
    }
    // Only reached through a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
