/*
 * Holds the views of the best-news list item layout and creates them either by inflating the
 * layout or by looking them up in an existing view. Both inflate overloads funnel into bind. bind
 * finds each required child by id in a fixed order and builds the binding only when all six are
 * present. Otherwise it throws NullPointerException with the name of the first missing id.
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

public final class ListitemSuppleBestNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMoreBestNews;

  @NonNull
  public final ConstraintLayout clMoveMoreBestNews;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBestNewsTitle;

  @NonNull
  public final TextView tvMoreBestNews;

  private ListitemSuppleBestNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMoreBestNews, @NonNull ConstraintLayout clMoveMoreBestNews,
      @NonNull ImageView ivArrow, @NonNull RecyclerView rv, @NonNull TextView tvBestNewsTitle,
      @NonNull TextView tvMoreBestNews) {
    this.rootView = rootView;
    this.clMoreBestNews = clMoreBestNews;
    this.clMoveMoreBestNews = clMoveMoreBestNews;
    this.ivArrow = ivArrow;
    this.rv = rv;
    this.tvBestNewsTitle = tvBestNewsTitle;
    this.tvMoreBestNews = tvMoreBestNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSuppleBestNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSuppleBestNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params; attaching is
    // done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_supple_best_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSuppleBestNewsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the exception below. For example, if rv is absent, clMoreBestNews,
    // clMoveMoreBestNews and ivArrow were found and id is R.id.rv.
    missingId: {
      id = R.id.clMoreBestNews;
      ConstraintLayout clMoreBestNews = ViewBindings.findChildViewById(rootView, id);
      if (clMoreBestNews == null) {
        break missingId;
      }

      id = R.id.clMoveMoreBestNews;
      ConstraintLayout clMoveMoreBestNews = ViewBindings.findChildViewById(rootView, id);
      if (clMoveMoreBestNews == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvBestNewsTitle;
      TextView tvBestNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBestNewsTitle == null) {
        break missingId;
      }

      id = R.id.tvMoreBestNews;
      TextView tvMoreBestNews = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBestNews == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ListitemSuppleBestNewsBinding((ConstraintLayout) rootView, clMoreBestNews,
          clMoveMoreBestNews, ivArrow, rv, tvBestNewsTitle, tvMoreBestNews);
    }
    // Turns the id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
