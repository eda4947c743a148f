/*
 * Wraps the listitem_news_type_basic layout in an object whose final fields hold its twelve child
 * views, so callers can reach each view without repeated lookups. The static inflate overloads
 * build the view tree and hand it to bind. bind resolves every child by id and either returns a
 * fully populated binding or throws when one is absent. The root stays private and is exposed
 * through getRoot, typed as the LinearLayout that bind casts it to.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.news.ObjectImageView;
import com.dalritix.dalritix.adapter.news.ObjectTextView;

public final class ListitemNewsTypeBasicBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; it is the same view object that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final ObjectTextView tvNews1;

  @NonNull
  public final ObjectTextView tvNews2;

  @NonNull
  public final ObjectTextView tvNews3;

  @NonNull
  public final ObjectTextView tvNews4;

  @NonNull
  public final ObjectTextView tvNews5;

  @NonNull
  public final ObjectTextView tvNewsTitleLeft;

  @NonNull
  public final ObjectTextView tvNewsTitleRight;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private ListitemNewsTypeBasicBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNewsImg, @NonNull ConstraintLayout clNewsLeft,
      @NonNull ConstraintLayout clNewsRight, @NonNull ObjectImageView ivNewsImgLeft,
      @NonNull ObjectImageView ivNewsImgRight, @NonNull ObjectTextView tvNews1,
      @NonNull ObjectTextView tvNews2, @NonNull ObjectTextView tvNews3,
      @NonNull ObjectTextView tvNews4, @NonNull ObjectTextView tvNews5,
      @NonNull ObjectTextView tvNewsTitleLeft, @NonNull ObjectTextView tvNewsTitleRight) {
    this.rootView = rootView;
    this.clNewsImg = clNewsImg;
    this.clNewsLeft = clNewsLeft;
    this.clNewsRight = clNewsRight;
    this.ivNewsImgLeft = ivNewsImgLeft;
    this.ivNewsImgRight = ivNewsImgRight;
    this.tvNews1 = tvNews1;
    this.tvNews2 = tvNews2;
    this.tvNews3 = tvNews3;
    this.tvNews4 = tvNews4;
    this.tvNews5 = tvNews5;
    this.tvNewsTitleLeft = tvNewsTitleLeft;
    this.tvNewsTitleRight = tvNewsTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs. Passing parent still lets the inflater derive layout params from it; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.listitem_news_type_basic, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeBasicBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup sets id first and breaks out at the first null, so lookups run in order and only
    // the first missing view is reported. For example, if tvNews3 is absent, id is R.id.tvNews3
    // when the block exits and tvNews4 onward are never searched.
    missingId: {
      id = R.id.clNewsImg;
      // findChildViewById searches beneath rootView and returns null rather than throwing when no
      // view has the id.
      ConstraintLayout clNewsImg = ViewBindings.findChildViewById(rootView, id);
      if (clNewsImg == null) {
        break missingId;
      }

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

      id = R.id.tvNews1;
      ObjectTextView tvNews1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNews1 == null) {
        break missingId;
      }

      id = R.id.tvNews2;
      ObjectTextView tvNews2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNews2 == null) {
        break missingId;
      }

      id = R.id.tvNews3;
      ObjectTextView tvNews3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNews3 == null) {
        break missingId;
      }

      id = R.id.tvNews4;
      ObjectTextView tvNews4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNews4 == null) {
        break missingId;
      }

      id = R.id.tvNews5;
      ObjectTextView tvNews5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNews5 == null) {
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

      // The cast throws ClassCastException if the view passed in does not have a LinearLayout
      // root, even after every lookup succeeds.
      return new ListitemNewsTypeBasicBinding((LinearLayout) rootView, clNewsImg, clNewsLeft,
          clNewsRight, ivNewsImgLeft, ivNewsImgRight, tvNews1, tvNews2, tvNews3, tvNews4, tvNews5,
          tvNewsTitleLeft, tvNewsTitleRight);
    }
    // Turns the numeric id into its resource name, e.g. "com.dalritix.dalritix:id/tvNews3", so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so the message names exactly one missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
