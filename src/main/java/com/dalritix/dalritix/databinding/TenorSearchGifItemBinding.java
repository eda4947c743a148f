/*
 * Gives typed access to the single RadiusGifImageView in R.layout.tenor_search_gif_item, whose
 * root is a ConstraintLayout. The inflate overloads create the tree and delegate to bind. bind is
 * the same path used for a tree inflated elsewhere, and it throws if the image view cannot be
 * found.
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

public final class TenorSearchGifItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadiusGifImageView ivTenorGif;

  private TenorSearchGifItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusGifImageView ivTenorGif) {
    this.rootView = rootView;
    this.ivTenorGif = ivTenorGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorSearchGifItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root carries no
    // layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorSearchGifItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply, while
    // attachToParent decides whether addView runs afterwards.
    View root = inflater.inflate(R.layout.tenor_search_gif_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorSearchGifItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup sits in this labeled block, so on a break id is always iv_tenor_gif.
    missingId: {
      id = R.id.iv_tenor_gif;
      RadiusGifImageView ivTenorGif = rootView.findViewById(id);
      if (ivTenorGif == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree with a different root type throws
      // ClassCastException instead of returning.
      return new TenorSearchGifItemBinding((ConstraintLayout) rootView, ivTenorGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
