/*
 * Gives typed access to the thumbnail, reference and title views of a news grid item layout.
 * Inflating goes through bind, which looks up each child by ID and builds the binding only when
 * all three are found. If one is missing, bind throws an exception that names the first missing
 * ID.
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

public final class ListitemDrawerNewsGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContentThumbnail;

  @NonNull
  public final TextView tvReference;

  @NonNull
  public final TextView tvTitle;

  private ListitemDrawerNewsGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContentThumbnail, @NonNull TextView tvReference,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivContentThumbnail = ivContentThumbnail;
    this.tvReference = tvReference;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDrawerNewsGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created with no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDrawerNewsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root, which bind casts.
    // Attaching is done in a separate step just below.
    View root = inflater.inflate(R.layout.listitem_drawer_news_grid, parent, false);
    if (attachToParent) {
      // With attachToParent set, a null parent fails here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDrawerNewsGridBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one is
      // reported. For example, if both tv_reference and tv_title are absent, the message names
      // tv_reference.
      id = R.id.iv_content_thumbnail;
      ImageView ivContentThumbnail = rootView.findViewById(id);
      if (ivContentThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_reference;
      TextView tvReference = rootView.findViewById(id);
      if (tvReference == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed, and it throws
      // ClassCastException if the root has another type.
      return new ListitemDrawerNewsGridBinding((ConstraintLayout) rootView, ivContentThumbnail,
          tvReference, tvTitle);
    }
    // The message uses the ID's resource name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
