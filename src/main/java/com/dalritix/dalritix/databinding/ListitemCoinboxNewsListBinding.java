/*
 * Binds a layout holding one ImageView and one TextView under a ConstraintLayout root, so callers
 * can set them through fields without repeated lookups. inflate delegates to bind, which checks
 * that both children exist and otherwise throws naming the missing ID.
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

import com.dalritix.dalritix.R;

public final class ListitemCoinboxNewsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivNewsImage;

  @NonNull
  public final TextView tvNewsText;

  private ListitemCoinboxNewsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivNewsImage,
      @NonNull TextView tvNewsText) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivNewsImage = ivNewsImage;
    this.tvNewsText = tvNewsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCoinboxNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCoinboxNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root that parent's layout params
    // without adding it; the caller decides when it is attached.
    View root = inflater.inflate(R.layout.listitem_coinbox_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCoinboxNewsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as both rootView and clParent. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.iv_news_image;
      ImageView ivNewsImage = rootView.findViewById(id);
      if (ivNewsImage == null) {
        break missingId;
      }

      id = R.id.tv_news_text;
      TextView tvNewsText = rootView.findViewById(id);
      if (tvNewsText == null) {
        break missingId;
      }

      return new ListitemCoinboxNewsListBinding((ConstraintLayout) rootView, clParent, ivNewsImage,
          tvNewsText);
    }
    // If iv_news_image is missing, tv_news_text is never looked up and the message names
    // iv_news_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
