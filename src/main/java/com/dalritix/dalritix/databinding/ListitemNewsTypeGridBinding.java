/*
 * View binding for the listitem_news_type_grid layout, holding typed references to a two-column
 * row: the root container, left and right containers, images, author texts and title texts.
 * inflate inflates without attaching and may then add the view to the parent itself, and every
 * path ends in bind. bind resolves each child by id and stops at the first missing one, so a
 * returned binding has all fields set. It holds no data, and callers fill the views through the
 * public fields.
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
import com.dalritix.dalritix.adapter.news.ObjectImageView;
import com.dalritix.dalritix.adapter.news.ObjectTextView;

public final class ListitemNewsTypeGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNewsImg;

  @NonNull
  public final ConstraintLayout clNewsLeft;

  @NonNull
  public final ConstraintLayout clNewsRight;

  @NonNull
  public final ObjectImageView ivNewsImgLeft;

  @NonNull
  public final ObjectImageView ivNewsImgRight;

  @NonNull
  public final ObjectTextView tvAuthorLeft;

  @NonNull
  public final ObjectTextView tvAuthorRight;

  @NonNull
  public final ObjectTextView tvNewsTitleLeft;

  @NonNull
  public final ObjectTextView tvNewsTitleRight;

  private ListitemNewsTypeGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNewsImg, @NonNull ConstraintLayout clNewsLeft,
      @NonNull ConstraintLayout clNewsRight, @NonNull ObjectImageView ivNewsImgLeft,
      @NonNull ObjectImageView ivNewsImgRight, @NonNull ObjectTextView tvAuthorLeft,
      @NonNull ObjectTextView tvAuthorRight, @NonNull ObjectTextView tvNewsTitleLeft,
      @NonNull ObjectTextView tvNewsTitleRight) {
    this.rootView = rootView;
    this.clNewsImg = clNewsImg;
    this.clNewsLeft = clNewsLeft;
    this.clNewsRight = clNewsRight;
    this.ivNewsImgLeft = ivNewsImgLeft;
    this.ivNewsImgRight = ivNewsImgRight;
    this.tvAuthorLeft = tvAuthorLeft;
    this.tvAuthorRight = tvAuthorRight;
    this.tvNewsTitleLeft = tvNewsTitleLeft;
    this.tvNewsTitleRight = tvNewsTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root to add to a hierarchy or use as an item view.
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent generate layout params without adding the
    // view. The add happens just below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.listitem_news_type_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the clNewsImg container. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      ConstraintLayout clNewsImg = (ConstraintLayout) rootView;

      // id is set before each lookup so that, on failure, it names the first view not found.
      // Lookups run in the order written here.
      id = R.id.clNewsLeft;
      ConstraintLayout clNewsLeft = ViewBindings.findChildViewById(rootView, id);
      if (clNewsLeft == null) {
        break missingId;
      }

      id = R.id.clNewsRight;
      ConstraintLayout clNewsRight = ViewBindings.findChildViewById(rootView, id);
      if (clNewsRight == null) {
        break missingId;
      }

      id = R.id.ivNewsImgLeft;
      ObjectImageView ivNewsImgLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsImgLeft == null) {
        break missingId;
      }

      id = R.id.ivNewsImgRight;
      ObjectImageView ivNewsImgRight = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsImgRight == null) {
        break missingId;
      }

      id = R.id.tvAuthorLeft;
      ObjectTextView tvAuthorLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorLeft == null) {
        break missingId;
      }

      id = R.id.tvAuthorRight;
      ObjectTextView tvAuthorRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorRight == null) {
        break missingId;
      }

      id = R.id.tvNewsTitleLeft;
      ObjectTextView tvNewsTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitleLeft == null) {
        break missingId;
      }

      id = R.id.tvNewsTitleRight;
      ObjectTextView tvNewsTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitleRight == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found a view.
      return new ListitemNewsTypeGridBinding((ConstraintLayout) rootView, clNewsImg, clNewsLeft,
          clNewsRight, ivNewsImgLeft, ivNewsImgRight, tvAuthorLeft, tvAuthorRight, tvNewsTitleLeft,
          tvNewsTitleRight);
    }
    // Reached only by a break out of missingId. getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
