/*
 * Binds the tenor_category_detail_item layout, a ConstraintLayout root holding one
 * RadiusGifImageView. Both inflate overloads defer to bind, which casts the root, finds
 * iv_tenor_gif and throws a NullPointerException naming that ID if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.RadiusGifImageView;

public final class TenorCategoryDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clGifParent is the root itself, not a nested child, so it and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout clGifParent;

  @NonNull
  public final RadiusGifImageView ivTenorGif;

  private TenorCategoryDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGifParent, @NonNull RadiusGifImageView ivTenorGif) {
    this.rootView = rootView;
    this.clGifParent = clGifParent;
    this.ivTenorGif = ivTenorGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorCategoryDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorCategoryDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tenor_category_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorCategoryDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast sits inside the block, before the only lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException before the ID check runs.
      ConstraintLayout clGifParent = (ConstraintLayout) rootView;

      id = R.id.iv_tenor_gif;
      RadiusGifImageView ivTenorGif = rootView.findViewById(id);
      if (ivTenorGif == null) {
        break missingId;
      }

      return new TenorCategoryDetailItemBinding((ConstraintLayout) rootView, clGifParent,
          ivTenorGif);
    }
    // With one lookup in the block, reaching this line always means iv_tenor_gif was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
