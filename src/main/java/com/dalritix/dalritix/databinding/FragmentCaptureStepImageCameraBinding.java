/*
 * Wraps the fragment_capture_step_image_camera layout in typed, final references to its root
 * ConstraintLayout and to each child view it must contain. These children include buttons, image
 * and text views, guidelines, a CameraView and a CircleProgressView. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up every child by id in a fixed order
 * and builds the binding only when all of them are found. The first missing child ends the lookup
 * and raises a NullPointerException naming its resource, so a returned binding never holds a null
 * field.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.dalritix.dalritix.R;
import com.google.android.cameraview.CameraView;

/**
 * Implements ViewBinding so that code holding only the interface can still reach the layout root
 * through getRoot.
 */
public final class FragmentCaptureStepImageCameraBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; it is private and reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the private constructor, which runs only after
   * bind has found all views, so each field refers to a view from the bound hierarchy.
   */
  @NonNull
  public final Button btCameraModeChange;

  @NonNull
  public final Button btCameraStart;

  @NonNull
  public final Button btFlash;

  @NonNull
  public final ConstraintLayout clShareImageParent;

  @NonNull
  public final CircleProgressView cpvProgress;

  /**
   * Declared as CameraView, so the view under cv_camera_finder must be that class or a subclass; a
   * different type makes bind fail with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CameraView cvCameraFinder;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final FrameLayout flEmptyBottom;

  @NonNull
  public final FrameLayout flEmptyTop;

  /**
   * Guidelines are looked up and null-checked like every other child, so removing one from the
   * layout makes bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline glEnd50dp;

  @NonNull
  public final Guideline glStart5;

  @NonNull
  public final Guideline glStart95;

  @NonNull
  public final ImageView ivCameraModeChange;

  @NonNull
  public final ImageView ivCameraStart;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivIconCameraModeChange;

  @NonNull
  public final ImageView ivIconCameraStart;

  @NonNull
  public final ImageView ivIconFlash;

  @NonNull
  public final ImageView ivIconKcal;

  @NonNull
  public final ImageView ivIconMeter;

  @NonNull
  public final ImageView ivIconMin;

  @NonNull
  public final ImageView ivLogoIcon;

  @NonNull
  public final ImageView ivLogoText;

  @NonNull
  public final LinearLayout llStepKcal;

  @NonNull
  public final LinearLayout llStepMeter;

  @NonNull
  public final LinearLayout llStepMin;

  @NonNull
  public final TextView tvRightDate;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepKcal;

  @NonNull
  public final TextView tvStepMeter;

  @NonNull
  public final TextView tvStepMin;

  @NonNull
  public final TextView tvStepTextSub;

  /**
   * Private, so bind is the only way to create a binding. Many parameters share a type, so the
   * argument order in bind must match this list exactly; a swap would still compile but put the
   * wrong view into a field.
   */
  private FragmentCaptureStepImageCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCameraModeChange, @NonNull Button btCameraStart, @NonNull Button btFlash,
      @NonNull ConstraintLayout clShareImageParent, @NonNull CircleProgressView cpvProgress,
      @NonNull CameraView cvCameraFinder, @NonNull FrameLayout flEmpty,
      @NonNull FrameLayout flEmptyBottom, @NonNull FrameLayout flEmptyTop,
      @NonNull Guideline glEnd50dp, @NonNull Guideline glStart5, @NonNull Guideline glStart95,
      @NonNull ImageView ivCameraModeChange, @NonNull ImageView ivCameraStart,
      @NonNull ImageView ivFlash, @NonNull ImageView ivIconCameraModeChange,
      @NonNull ImageView ivIconCameraStart, @NonNull ImageView ivIconFlash,
      @NonNull ImageView ivIconKcal, @NonNull ImageView ivIconMeter, @NonNull ImageView ivIconMin,
      @NonNull ImageView ivLogoIcon, @NonNull ImageView ivLogoText,
      @NonNull LinearLayout llStepKcal, @NonNull LinearLayout llStepMeter,
      @NonNull LinearLayout llStepMin, @NonNull TextView tvRightDate, @NonNull TextView tvStep,
      @NonNull TextView tvStepKcal, @NonNull TextView tvStepMeter, @NonNull TextView tvStepMin,
      @NonNull TextView tvStepTextSub) {
    this.rootView = rootView;
    this.btCameraModeChange = btCameraModeChange;
    this.btCameraStart = btCameraStart;
    this.btFlash = btFlash;
    this.clShareImageParent = clShareImageParent;
    this.cpvProgress = cpvProgress;
    this.cvCameraFinder = cvCameraFinder;
    this.flEmpty = flEmpty;
    this.flEmptyBottom = flEmptyBottom;
    this.flEmptyTop = flEmptyTop;
    this.glEnd50dp = glEnd50dp;
    this.glStart5 = glStart5;
    this.glStart95 = glStart95;
    this.ivCameraModeChange = ivCameraModeChange;
    this.ivCameraStart = ivCameraStart;
    this.ivFlash = ivFlash;
    this.ivIconCameraModeChange = ivIconCameraModeChange;
    this.ivIconCameraStart = ivIconCameraStart;
    this.ivIconFlash = ivIconFlash;
    this.ivIconKcal = ivIconKcal;
    this.ivIconMeter = ivIconMeter;
    this.ivIconMin = ivIconMin;
    this.ivLogoIcon = ivLogoIcon;
    this.ivLogoText = ivLogoText;
    this.llStepKcal = llStepKcal;
    this.llStepMeter = llStepMeter;
    this.llStepMin = llStepMin;
    this.tvRightDate = tvRightDate;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMin = tvStepMin;
    this.tvStepTextSub = tvStepTextSub;
  }

  /**
   * Returns the root unchanged; after inflate with attachToParent false, the caller must still
   * place this view in a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static FragmentCaptureStepImageCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so that it can build matching layout params, and always
   * with attachToRoot false. parent must be non-null whenever attachToParent is true, because
   * addView is then called on it directly.
   */
  @NonNull
  public static FragmentCaptureStepImageCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture_step_image_camera, parent, false);
    // The root is attached here instead of by the inflater because, with attachToRoot true, the
    // inflater returns the parent, and bind would then search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants. Example: if bt_camera_mode_change and
   * bt_camera_start are found but bt_flash is not, id still holds R.id.bt_flash at the break, the
   * later lookups are skipped, and the exception names bt_flash.
   */
  @NonNull
  public static FragmentCaptureStepImageCameraBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it identifies the view that was not found.
    int id;
    // Any break jumps past the block to the error path; success returns from inside, so the code
    // after the block runs only for a missing view.
    missingId: {
      id = R.id.bt_camera_mode_change;
      Button btCameraModeChange = rootView.findViewById(id);
      if (btCameraModeChange == null) {
        break missingId;
      }

      id = R.id.bt_camera_start;
      Button btCameraStart = rootView.findViewById(id);
      if (btCameraStart == null) {
        break missingId;
      }

      id = R.id.bt_flash;
      Button btFlash = rootView.findViewById(id);
      if (btFlash == null) {
        break missingId;
      }

      id = R.id.cl_share_image_parent;
      ConstraintLayout clShareImageParent = rootView.findViewById(id);
      if (clShareImageParent == null) {
        break missingId;
      }

      id = R.id.cpv_progress;
      CircleProgressView cpvProgress = rootView.findViewById(id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.cv_camera_finder;
      CameraView cvCameraFinder = rootView.findViewById(id);
      if (cvCameraFinder == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = rootView.findViewById(id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.fl_empty_bottom;
      FrameLayout flEmptyBottom = rootView.findViewById(id);
      if (flEmptyBottom == null) {
        break missingId;
      }

      id = R.id.fl_empty_top;
      FrameLayout flEmptyTop = rootView.findViewById(id);
      if (flEmptyTop == null) {
        break missingId;
      }

      id = R.id.gl_end_50dp;
      Guideline glEnd50dp = rootView.findViewById(id);
      if (glEnd50dp == null) {
        break missingId;
      }

      id = R.id.gl_start_5;
      Guideline glStart5 = rootView.findViewById(id);
      if (glStart5 == null) {
        break missingId;
      }

      id = R.id.gl_start_95;
      Guideline glStart95 = rootView.findViewById(id);
      if (glStart95 == null) {
        break missingId;
      }

      id = R.id.iv_camera_mode_change;
      ImageView ivCameraModeChange = rootView.findViewById(id);
      if (ivCameraModeChange == null) {
        break missingId;
      }

      id = R.id.iv_camera_start;
      ImageView ivCameraStart = rootView.findViewById(id);
      if (ivCameraStart == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_icon_camera_mode_change;
      ImageView ivIconCameraModeChange = rootView.findViewById(id);
      if (ivIconCameraModeChange == null) {
        break missingId;
      }

      id = R.id.iv_icon_camera_start;
      ImageView ivIconCameraStart = rootView.findViewById(id);
      if (ivIconCameraStart == null) {
        break missingId;
      }

      id = R.id.iv_icon_flash;
      ImageView ivIconFlash = rootView.findViewById(id);
      if (ivIconFlash == null) {
        break missingId;
      }

      id = R.id.iv_icon_kcal;
      ImageView ivIconKcal = rootView.findViewById(id);
      if (ivIconKcal == null) {
        break missingId;
      }

      id = R.id.iv_icon_meter;
      ImageView ivIconMeter = rootView.findViewById(id);
      if (ivIconMeter == null) {
        break missingId;
      }

      id = R.id.iv_icon_min;
      ImageView ivIconMin = rootView.findViewById(id);
      if (ivIconMin == null) {
        break missingId;
      }

      id = R.id.iv_logo_icon;
      ImageView ivLogoIcon = rootView.findViewById(id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo_text;
      ImageView ivLogoText = rootView.findViewById(id);
      if (ivLogoText == null) {
        break missingId;
      }

      id = R.id.ll_step_kcal;
      LinearLayout llStepKcal = rootView.findViewById(id);
      if (llStepKcal == null) {
        break missingId;
      }

      id = R.id.ll_step_meter;
      LinearLayout llStepMeter = rootView.findViewById(id);
      if (llStepMeter == null) {
        break missingId;
      }

      id = R.id.ll_step_min;
      LinearLayout llStepMin = rootView.findViewById(id);
      if (llStepMin == null) {
        break missingId;
      }

      id = R.id.tv_right_date;
      TextView tvRightDate = rootView.findViewById(id);
      if (tvRightDate == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_step_kcal;
      TextView tvStepKcal = rootView.findViewById(id);
      if (tvStepKcal == null) {
        break missingId;
      }

      id = R.id.tv_step_meter;
      TextView tvStepMeter = rootView.findViewById(id);
      if (tvStepMeter == null) {
        break missingId;
      }

      id = R.id.tv_step_min;
      TextView tvStepMin = rootView.findViewById(id);
      if (tvStepMin == null) {
        break missingId;
      }

      id = R.id.tv_step_text_sub;
      TextView tvStepTextSub = rootView.findViewById(id);
      if (tvStepTextSub == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView must itself be a ConstraintLayout, or
      // this cast throws a ClassCastException.
      return new FragmentCaptureStepImageCameraBinding((ConstraintLayout) rootView,
          btCameraModeChange, btCameraStart, btFlash, clShareImageParent, cpvProgress,
          cvCameraFinder, flEmpty, flEmptyBottom, flEmptyTop, glEnd50dp, glStart5, glStart95,
          ivCameraModeChange, ivCameraStart, ivFlash, ivIconCameraModeChange, ivIconCameraStart,
          ivIconFlash, ivIconKcal, ivIconMeter, ivIconMin, ivLogoIcon, ivLogoText, llStepKcal,
          llStepMeter, llStepMin, tvRightDate, tvStep, tvStepKcal, tvStepMeter, tvStepMin,
          tvStepTextSub);
    }
    // Turns the numeric id into its full resource name for a readable message, using rootView's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
