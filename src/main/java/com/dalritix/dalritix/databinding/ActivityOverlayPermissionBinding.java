/*
 * Binds the activity_overlay_permission layout: an image, three description TextViews and
 * tvOverlaySubmit, all under a ConstraintLayout root. inflate creates the tree and defers to bind,
 * which checks the five child IDs in order and throws a NullPointerException naming the first one
 * absent. The root is also exposed as clCashwearParent, so that field and getRoot return the same
 * object.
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

public final class ActivityOverlayPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills this with the root view itself, the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clCashwearParent;

  @NonNull
  public final ImageView ivOverlayImg1;

  @NonNull
  public final TextView tvOverlayDescription1;

  @NonNull
  public final TextView tvOverlayDescription2;

  @NonNull
  public final TextView tvOverlayDescription3;

  @NonNull
  public final TextView tvOverlaySubmit;

  private ActivityOverlayPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCashwearParent, @NonNull ImageView ivOverlayImg1,
      @NonNull TextView tvOverlayDescription1, @NonNull TextView tvOverlayDescription2,
      @NonNull TextView tvOverlayDescription3, @NonNull TextView tvOverlaySubmit) {
    this.rootView = rootView;
    this.clCashwearParent = clCashwearParent;
    this.ivOverlayImg1 = ivOverlayImg1;
    this.tvOverlayDescription1 = tvOverlayDescription1;
    this.tvOverlayDescription2 = tvOverlayDescription2;
    this.tvOverlayDescription3 = tvOverlayDescription3;
    this.tvOverlaySubmit = tvOverlaySubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; it is added to parent afterward only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOverlayPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from rootView by a cast rather than by a lookup, so it needs no null check; a root
      // that is not a ConstraintLayout fails here with ClassCastException before any lookup runs.
      ConstraintLayout clCashwearParent = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that the error path can name whichever view turns out
      // to be missing.
      id = R.id.iv_overlay_img_1;
      ImageView ivOverlayImg1 = rootView.findViewById(id);
      if (ivOverlayImg1 == null) {
        break missingId;
      }

      id = R.id.tv_overlay_description_1;
      TextView tvOverlayDescription1 = rootView.findViewById(id);
      if (tvOverlayDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_overlay_description_2;
      TextView tvOverlayDescription2 = rootView.findViewById(id);
      if (tvOverlayDescription2 == null) {
        break missingId;
      }

      id = R.id.tv_overlay_description_3;
      TextView tvOverlayDescription3 = rootView.findViewById(id);
      if (tvOverlayDescription3 == null) {
        break missingId;
      }

      id = R.id.tv_overlay_submit;
      TextView tvOverlaySubmit = rootView.findViewById(id);
      if (tvOverlaySubmit == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView for getRoot and once as
      // clCashwearParent.
      return new ActivityOverlayPermissionBinding((ConstraintLayout) rootView, clCashwearParent,
          ivOverlayImg1, tvOverlayDescription1, tvOverlayDescription2, tvOverlayDescription3,
          tvOverlaySubmit);
    }
    // For example, if tv_overlay_description_2 is absent, id still holds that ID here, the
    // remaining lookups were skipped, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
