/*
 * Binds the category_list_item layout, whose root is a LinearLayout, to typed fields for its
 * image, inner container and name text. inflate creates the view without attaching it, adds it to
 * parent on request, and then calls bind. bind resolves the three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class CategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryImg;

  @NonNull
  public final LinearLayout liContainerLayout;

  @NonNull
  public final TextView tvCategoryName;

  private CategoryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCategoryImg,
      @NonNull LinearLayout liContainerLayout, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivCategoryImg = ivCategoryImg;
    this.liContainerLayout = liContainerLayout;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies matching layout params; the view is added by hand below,
    // so both overloads share the same bind path.
    View root = inflater.inflate(R.layout.category_list_item, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run image, then container, then name. If both the image and the name are
      // missing, only iv_category_img appears in the message.
      id = R.id.iv_category_img;
      ImageView ivCategoryImg = rootView.findViewById(id);
      if (ivCategoryImg == null) {
        break missingId;
      }

      id = R.id.li_container_layout;
      LinearLayout liContainerLayout = rootView.findViewById(id);
      if (liContainerLayout == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class fails this cast after all three
      // lookups have succeeded.
      return new CategoryListItemBinding((LinearLayout) rootView, ivCategoryImg,
          liContainerLayout, tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
