/*
 * Wraps one inflated gallery row with a photo icon and a photo caption under a ConstraintLayout
 * root. inflate defers to bind, which resolves both children by id and throws with the resource
 * name of the first one missing.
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
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemWallpaperGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhotoIcon;

  @NonNull
  public final TextView tvPhotoText;

  private ListitemWallpaperGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhotoIcon, @NonNull TextView tvPhotoText) {
    this.rootView = rootView;
    this.ivPhotoIcon = ivPhotoIcon;
    this.tvPhotoText = tvPhotoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and nothing attached; the caller adds the root itself.
   */
  @NonNull
  public static ListitemWallpaperGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching lets the root use that parent's layout params;
   * addView then attaches only when asked, which needs parent to be non-null.
   */
  @NonNull
  public static ListitemWallpaperGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_wallpaper_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemWallpaperGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivPhotoIcon;
      ImageView ivPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoIcon == null) {
        break missingId;
      }

      // Runs only after ivPhotoIcon was found, so a row lacking both reports ivPhotoIcon.
      id = R.id.tvPhotoText;
      TextView tvPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoText == null) {
        break missingId;
      }

      // Both children are non-null here; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ListitemWallpaperGalleryBinding((ConstraintLayout) rootView, ivPhotoIcon,
          tvPhotoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
