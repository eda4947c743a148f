/*
 * Provides typed references to the body-record list item: a camera container, a main image, a
 * camera icon and a picture label inside a ConstraintLayout root. inflate creates the layout and
 * passes its root to bind. bind resolves all four children before constructing the holder, so a
 * partially bound instance is never returned.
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

public final class ListitemBodyRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoonBodyCamera;

  @NonNull
  public final ImageView ivNoonBodyMainImage;

  @NonNull
  public final ImageView ivNoonBodyCamera;

  @NonNull
  public final TextView tvNoonBodyPicture;

  /**
   * All five references are final and set only here; after construction the layout is reached
   * through getRoot and the public fields.
   */
  private ListitemBodyRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clNoonBodyCamera, @NonNull ImageView ivNoonBodyMainImage, @NonNull ImageView ivNoonBodyCamera, @NonNull TextView tvNoonBodyPicture) {
    this.rootView = rootView;
    this.clNoonBodyCamera = clNoonBodyCamera;
    this.ivNoonBodyMainImage = ivNoonBodyMainImage;
    this.ivNoonBodyCamera = ivNoonBodyCamera;
    this.tvNoonBodyPicture = tvNoonBodyPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBodyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBodyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_body_record, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so the returned binding still refers to the item root,
      // not to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBodyRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is looked up first; if the camera container is missing, binding stops before
      // any image is checked.
      id = R.id.clNoonBodyCamera;
      ConstraintLayout clNoonBodyCamera = ViewBindings.findChildViewById(rootView, id);
      if (clNoonBodyCamera == null) {
        break missingId;
      }

      id = R.id.ivNoonBodyMainImage;
      ImageView ivNoonBodyMainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoonBodyMainImage == null) {
        break missingId;
      }

      id = R.id.ivNoonBodyCamera;
      ImageView ivNoonBodyCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivNoonBodyCamera == null) {
        break missingId;
      }

      id = R.id.tvNoonBodyPicture;
      TextView tvNoonBodyPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvNoonBodyPicture == null) {
        break missingId;
      }

      return new ListitemBodyRecordBinding((ConstraintLayout) rootView, clNoonBodyCamera, ivNoonBodyMainImage, ivNoonBodyCamera, tvNoonBodyPicture);
    }
    // Each failed check breaks to here with id set to that view's id. For example, a missing
    // tvNoonBodyPicture after the other three succeeded yields its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
