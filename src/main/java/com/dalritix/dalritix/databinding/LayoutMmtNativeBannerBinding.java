/*
 * Binds a native banner layout of three ImageViews and three TextViews inside a ConstraintLayout
 * root, exposing each as a non-null public field. inflate builds the tree and delegates to bind.
 * bind treats the root itself as clParent, then resolves the remaining six IDs in order and throws
 * on the first one that is absent. Nothing is kept beyond the references passed to the
 * constructor.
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

public final class LayoutMmtNativeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, not to a separately looked-up child.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMainImage;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private LayoutMmtNativeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivInfo, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMainImage, @NonNull TextView tvButton, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivInfo = ivInfo;
    this.ivLogo = ivLogo;
    this.ivMainImage = ivMainImage;
    this.tvButton = tvButton;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMmtNativeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMmtNativeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as the one-argument overload passes, no layout params are generated for
    // the root. With a parent, that parent's params apply but the root stays detached.
    View root = inflater.inflate(R.layout.layout_mmt_native_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMmtNativeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout fails with ClassCastException
      // before any child is looked up.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.iv_info;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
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

      // tv_title is also used by other layouts, but findViewById searches only this root and its
      // descendants, so the match comes from this tree.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutMmtNativeBannerBinding((ConstraintLayout) rootView, clParent, ivInfo, ivLogo,
          ivMainImage, tvButton, tvDescription, tvTitle);
    }
    // For example, if iv_logo is absent, the break leaves id at R.id.iv_logo, and the
    // NullPointerException message ends with a name of the form package:id/iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
