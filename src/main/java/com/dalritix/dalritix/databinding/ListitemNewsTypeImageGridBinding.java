/*
 * Wraps the two-column image grid news item, holding the root ConstraintLayout plus a left and a
 * right column, each with its own container, image and title. Construction goes through bind,
 * which resolves six children one after another and throws on the first one that is absent. A
 * successfully built instance therefore has all eight view fields filled. The image and title
 * fields use the app's ObjectImageView and ObjectTextView types, so the layout must declare those
 * exact classes for the typed assignments to hold.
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

public final class ListitemNewsTypeImageGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView; the constructor receives the root twice.
   */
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
  public final ObjectTextView tvNewsTitleLeft;

  @NonNull
  public final ObjectTextView tvNewsTitleRight;

  private ListitemNewsTypeImageGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNewsImg, @NonNull ConstraintLayout clNewsLeft,
      @NonNull ConstraintLayout clNewsRight, @NonNull ObjectImageView ivNewsImgLeft,
      @NonNull ObjectImageView ivNewsImgRight, @NonNull ObjectTextView tvNewsTitleLeft,
      @NonNull ObjectTextView tvNewsTitleRight) {
    this.rootView = rootView;
    this.clNewsImg = clNewsImg;
    this.clNewsLeft = clNewsLeft;
    this.clNewsRight = clNewsRight;
    this.ivNewsImgLeft = ivNewsImgLeft;
    this.ivNewsImgRight = ivNewsImgRight;
    this.tvNewsTitleLeft = tvNewsTitleLeft;
    this.tvNewsTitleRight = tvNewsTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attachToRoot false lets the parent shape the layout params without adding the
    // view; adding happens in the next step only when attachToParent is true, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.listitem_news_type_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeImageGridBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException if the layout's top element is not a
    // ConstraintLayout.
    ConstraintLayout clNewsImg = (ConstraintLayout) rootView;

    // Lookups run in a fixed order: left container, right container, left image, right image, left
    // title, right title. Only the first missing one is reported; if both clNewsLeft and
    // ivNewsImgRight were absent, the exception would name clNewsLeft alone.
    ConstraintLayout clNewsLeft = ViewBindings.findChildViewById(rootView, R.id.clNewsLeft);
    if (clNewsLeft == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clNewsLeft);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ConstraintLayout clNewsRight = ViewBindings.findChildViewById(rootView, R.id.clNewsRight);
    if (clNewsRight == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clNewsRight);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // findChildViewById returns the view typed to the variable, so a view with this id but a
    // different class would fail at this assignment rather than in the null check.
    ObjectImageView ivNewsImgLeft = ViewBindings.findChildViewById(rootView, R.id.ivNewsImgLeft);
    if (ivNewsImgLeft == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivNewsImgLeft);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ObjectImageView ivNewsImgRight = ViewBindings.findChildViewById(rootView, R.id.ivNewsImgRight);
    if (ivNewsImgRight == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivNewsImgRight);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ObjectTextView tvNewsTitleLeft = ViewBindings.findChildViewById(rootView, R.id.tvNewsTitleLeft);
    if (tvNewsTitleLeft == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvNewsTitleLeft);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ObjectTextView tvNewsTitleRight = ViewBindings.findChildViewById(rootView, R.id.tvNewsTitleRight);
    if (tvNewsTitleRight == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvNewsTitleRight);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // All six lookups have succeeded by this point, so every argument is non-null as the
    // annotations require.
    return new ListitemNewsTypeImageGridBinding((ConstraintLayout) rootView, clNewsImg, clNewsLeft,
        clNewsRight, ivNewsImgLeft, ivNewsImgRight, tvNewsTitleLeft, tvNewsTitleRight);
  }
}
