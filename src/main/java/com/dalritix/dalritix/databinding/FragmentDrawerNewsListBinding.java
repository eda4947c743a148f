/*
 * Wraps the inflated fragment_drawer_news_list layout: a ConstraintLayout root holding a photo
 * container, two image and title pairs marked left and right, and two RecyclerViews. inflate
 * produces the root and delegates to bind. bind looks up all seven children by id in a fixed order
 * and constructs the binding only when every one is found. The fields are final, so a binding
 * reflects the views that were present at bind time.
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

import com.dalritix.dalritix.R;

public final class FragmentDrawerNewsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNewsPhoto;

  @NonNull
  public final ImageView ivLeftNewsPhoto;

  @NonNull
  public final ImageView ivRightNewsPhoto;

  @NonNull
  public final RecyclerView rvNewsGrid;

  @NonNull
  public final RecyclerView rvNewsList;

  @NonNull
  public final TextView tvLeftNewsTitle;

  @NonNull
  public final TextView tvRightNewsTitle;

  private FragmentDrawerNewsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNewsPhoto, @NonNull ImageView ivLeftNewsPhoto,
      @NonNull ImageView ivRightNewsPhoto, @NonNull RecyclerView rvNewsGrid,
      @NonNull RecyclerView rvNewsList, @NonNull TextView tvLeftNewsTitle,
      @NonNull TextView tvRightNewsTitle) {
    this.rootView = rootView;
    this.clNewsPhoto = clNewsPhoto;
    this.ivLeftNewsPhoto = ivLeftNewsPhoto;
    this.ivRightNewsPhoto = ivRightNewsPhoto;
    this.rvNewsGrid = rvNewsGrid;
    this.rvNewsList = rvNewsList;
    this.tvLeftNewsTitle = tvLeftNewsTitle;
    this.tvRightNewsTitle = tvRightNewsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here and attaching happens through addView, so passing
    // attachToParent true with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_drawer_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so each child may sit at any depth
   * under the root.
   */
  @NonNull
  public static FragmentDrawerNewsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run top to bottom and stop at the first miss. If both image views were absent, only
      // iv_left_news_photo would be reported, because the break skips the later lookups.
      ConstraintLayout clNewsPhoto = rootView.findViewById(R.id.cl_news_photo);
      if (clNewsPhoto == null) {
        id = R.id.cl_news_photo;
        break missingId;
      }
      ImageView ivLeftNewsPhoto = rootView.findViewById(R.id.iv_left_news_photo);
      if (ivLeftNewsPhoto == null) {
        id = R.id.iv_left_news_photo;
        break missingId;
      }
      ImageView ivRightNewsPhoto = rootView.findViewById(R.id.iv_right_news_photo);
      if (ivRightNewsPhoto == null) {
        id = R.id.iv_right_news_photo;
        break missingId;
      }
      RecyclerView rvNewsGrid = rootView.findViewById(R.id.rv_news_grid);
      if (rvNewsGrid == null) {
        id = R.id.rv_news_grid;
        break missingId;
      }
      RecyclerView rvNewsList = rootView.findViewById(R.id.rv_news_list);
      if (rvNewsList == null) {
        id = R.id.rv_news_list;
        break missingId;
      }
      TextView tvLeftNewsTitle = rootView.findViewById(R.id.tv_left_news_title);
      if (tvLeftNewsTitle == null) {
        id = R.id.tv_left_news_title;
        break missingId;
      }
      TextView tvRightNewsTitle = rootView.findViewById(R.id.tv_right_news_title);
      if (tvRightNewsTitle == null) {
        id = R.id.tv_right_news_title;
        break missingId;
      }
      // Reached only when all seven lookups returned non-null. The root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new FragmentDrawerNewsListBinding((ConstraintLayout) rootView, clNewsPhoto,
          ivLeftNewsPhoto, ivRightNewsPhoto, rvNewsGrid, rvNewsList, tvLeftNewsTitle,
          tvRightNewsTitle);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
