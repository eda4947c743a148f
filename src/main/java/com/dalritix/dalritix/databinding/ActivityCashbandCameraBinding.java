/*
 * Binds the activity_cashband_camera layout's views (a CameraView finder, a preview frame, four
 * ImageViews and a progress bar) to final fields. Both inflate overloads end in bind. bind looks
 * up the seven child ids under the root in a fixed order and passes them to the private
 * constructor, so a binding exists only once every field has been found.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.google.android.cameraview.CameraView;

public final class ActivityCashbandCameraBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is typed RelativeLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraView cvCameraFinder;

  @NonNull
  public final FrameLayout flCameraPreview;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final ImageView ivCameraPreview;

  @NonNull
  public final ImageView ivCameraSelf;

  @NonNull
  public final ImageView ivCameraShot;

  @NonNull
  public final ProgressBar progress;

  private ActivityCashbandCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraView cvCameraFinder, @NonNull FrameLayout flCameraPreview,
      @NonNull ImageView ivBackBtn, @NonNull ImageView ivCameraPreview,
      @NonNull ImageView ivCameraSelf, @NonNull ImageView ivCameraShot,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cvCameraFinder = cvCameraFinder;
    this.flCameraPreview = flCameraPreview;
    this.ivBackBtn = ivBackBtn;
    this.ivCameraPreview = ivCameraPreview;
    this.ivCameraSelf = ivCameraSelf;
    this.ivCameraShot = ivCameraShot;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashbandCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashbandCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout's own root rather
    // than the parent, which is the view bind needs; the parent still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_cashband_camera, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashbandCameraBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup jumps past the constructor with id left on the failing lookup; for
    // example, a root lacking only fl_camera_preview leaves id equal to R.id.fl_camera_preview.
    missingId: {
      id = R.id.cv_camera_finder;
      CameraView cvCameraFinder = ViewBindings.findChildViewById(rootView, id);
      if (cvCameraFinder == null) {
        break missingId;
      }

      id = R.id.fl_camera_preview;
      FrameLayout flCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (flCameraPreview == null) {
        break missingId;
      }

      id = R.id.iv_back_btn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.iv_camera_preview;
      ImageView ivCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPreview == null) {
        break missingId;
      }

      id = R.id.iv_camera_self;
      ImageView ivCameraSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSelf == null) {
        break missingId;
      }

      id = R.id.iv_camera_shot;
      ImageView ivCameraShot = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraShot == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed in is not a RelativeLayout, even
      // if all seven children were found.
      return new ActivityCashbandCameraBinding((RelativeLayout) rootView, cvCameraFinder,
          flCameraPreview, ivBackBtn, ivCameraPreview, ivCameraSelf, ivCameraShot, progress);
    }
    // getResourceName gives the package:type/name form, so the message names the view rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
