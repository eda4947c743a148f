/*
 * Holds the views of one best-news entry and builds the binding either by inflating the layout or
 * from an existing view. Those views are the author and thumbnail images, the view-count icon and
 * text, and the author, rank and title text. Inflating always ends in bind, so both paths share
 * the same lookup and failure behavior. bind checks the seven children by id in field order and
 * throws NullPointerException carrying the resource name of the first one absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemSuppleBestNewsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageFilterView, so callers reach its extra properties such as roundness without a
   * cast.
   */
  @NonNull
  public final ImageFilterView ivAuthor;

  @NonNull
  public final ImageFilterView ivThumbnail;

  @NonNull
  public final ImageView ivViewCount;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  private ListitemSuppleBestNewsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivAuthor, @NonNull ImageFilterView ivThumbnail,
      @NonNull ImageView ivViewCount, @NonNull TextView tvAuthor, @NonNull TextView tvRank,
      @NonNull TextView tvTitle, @NonNull TextView tvViewCount) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.ivThumbnail = ivThumbnail;
    this.ivViewCount = ivViewCount;
    this.tvAuthor = tvAuthor;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSuppleBestNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSuppleBestNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that addView below is the only attaching step; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_supple_best_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSuppleBestNewsItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path reports the id that broke the block.
    int id;
    missingId: {
      id = R.id.ivAuthor;
      ImageFilterView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageFilterView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivViewCount;
      ImageView ivViewCount = ViewBindings.findChildViewById(rootView, id);
      if (ivViewCount == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new ListitemSuppleBestNewsItemBinding((ConstraintLayout) rootView, ivAuthor,
          ivThumbnail, ivViewCount, tvAuthor, tvRank, tvTitle, tvViewCount);
    }
    // For example, if tvRank is absent, the lookups of ivAuthor through tvAuthor succeed, id holds
    // R.id.tvRank, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
