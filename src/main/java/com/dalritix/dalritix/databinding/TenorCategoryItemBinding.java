/*
 * Gives typed access to the three children of the tenor_category_item layout under a
 * ConstraintLayout root: a RadiusGifImageView, a TextView and a plain View. inflate produces the
 * tree, and bind looks each child up by ID in order, returning a holder only when all are found.
 * Otherwise a NullPointerException reports the resource name of the first missing ID.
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

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.RadiusGifImageView;

public final class TenorCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadiusGifImageView ivCategoryGif;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Typed only as View, so any widget with the ID v_category_gif_cover satisfies the lookup.
   */
  @NonNull
  public final View vCategoryGifCover;

  private TenorCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusGifImageView ivCategoryGif, @NonNull TextView tvCategoryName,
      @NonNull View vCategoryGifCover) {
    this.rootView = rootView;
    this.ivCategoryGif = ivCategoryGif;
    this.tvCategoryName = tvCategoryName;
    this.vCategoryGifCover = vCategoryGifCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching it; it is added below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tenor_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is iv_category_gif, tv_category_name, v_category_gif_cover; the block is left at the
    // first null, so later IDs go unchecked.
    missingId: {
      id = R.id.iv_category_gif;
      RadiusGifImageView ivCategoryGif = rootView.findViewById(id);
      if (ivCategoryGif == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.v_category_gif_cover;
      View vCategoryGifCover = rootView.findViewById(id);
      if (vCategoryGifCover == null) {
        break missingId;
      }

      return new TenorCategoryItemBinding((ConstraintLayout) rootView, ivCategoryGif,
          tvCategoryName, vCategoryGifCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
