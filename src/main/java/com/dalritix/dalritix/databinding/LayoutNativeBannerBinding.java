/*
 * Holds the views of a native banner layout: two ImageViews and four TextViews within a
 * ConstraintLayout root that doubles as clParent. Both inflate overloads end in bind, which checks
 * that every required child exists before constructing the holder. Because the fields are final
 * and set only from checked lookups, each one stays non-null for the holder's lifetime.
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

public final class LayoutNativeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMainImage;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private LayoutNativeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivIcon, @NonNull ImageView ivMainImage,
      @NonNull TextView tvButton, @NonNull TextView tvDescription, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivIcon = ivIcon;
    this.ivMainImage = ivMainImage;
    this.tvButton = tvButton;
    this.tvDescription = tvDescription;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_native_banner, parent, false);
    if (attachToParent) {
      // Adding after inflation, rather than passing attachToRoot true, keeps inflate's return
      // value as the new root, which is what bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clParent and rootView are the same instance, so the constructor receives it twice.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_image;
      ImageView ivMainImage = rootView.findViewById(id);
      if (ivMainImage == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // Each failed lookup breaks out of the labelled block, skipping the return and falling
      // through to the throw below with id still set.
      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which matches the constructor's
      // non-null contract.
      return new LayoutNativeBannerBinding((ConstraintLayout) rootView, clParent, ivIcon, ivMainImage,
          tvButton, tvDescription, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
