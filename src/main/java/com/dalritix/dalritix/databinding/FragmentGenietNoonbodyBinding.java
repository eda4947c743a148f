/*
 * View binding, without data binding, for a layout whose root ConstraintLayout also serves as
 * clNoonBodyCamera and contains two ImageViews and a TextView. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by id and builds the binding only when all
 * of them are found; otherwise it throws with the missing view's resource name. Instances only
 * hold the views they were given.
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

public final class FragmentGenietNoonbodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root to fill both fields.
   */
  @NonNull
  public final ConstraintLayout clNoonBodyCamera;

  @NonNull
  public final ImageView ivNoonBodyCamera;

  @NonNull
  public final ImageView ivNoonBodyMainImage;

  @NonNull
  public final TextView tvNoonBodyPicture;

  private FragmentGenietNoonbodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoonBodyCamera, @NonNull ImageView ivNoonBodyCamera,
      @NonNull ImageView ivNoonBodyMainImage, @NonNull TextView tvNoonBodyPicture) {
    this.rootView = rootView;
    this.clNoonBodyCamera = clNoonBodyCamera;
    this.ivNoonBodyCamera = ivNoonBodyCamera;
    this.ivNoonBodyMainImage = ivNoonBodyMainImage;
    this.tvNoonBodyPicture = tvNoonBodyPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenietNoonbodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate with attach set to false so layout params come from it, and
   * the view is added by hand only when asked; attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentGenietNoonbodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_geniet_noonbody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast throws ClassCastException before any lookup
   * runs.
   */
  @NonNull
  public static FragmentGenietNoonbodyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path, with id still
    // holding the view that was missing.
    missingId: {
      ConstraintLayout clNoonBodyCamera = (ConstraintLayout) rootView;

      // id is set before each lookup so the error message names the exact view; the lookups stop
      // at the first missing one.
      id = R.id.ivNoonBodyCamera;
      ImageView ivNoonBodyCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivNoonBodyCamera == null) {
        break missingId;
      }

      id = R.id.ivNoonBodyMainImage;
      ImageView ivNoonBodyMainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoonBodyMainImage == null) {
        break missingId;
      }

      id = R.id.tvNoonBodyPicture;
      TextView tvNoonBodyPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvNoonBodyPicture == null) {
        break missingId;
      }

      // Reached only when all three children were found.
      return new FragmentGenietNoonbodyBinding((ConstraintLayout) rootView, clNoonBodyCamera,
          ivNoonBodyCamera, ivNoonBodyMainImage, tvNoonBodyPicture);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
