/*
 * Gives the capture step image screen typed access to the ten required views of its layout, held
 * under a ConstraintLayout root. Callers create it with inflate, or with bind on a tree they
 * already inflated; both paths end in bind. bind resolves every view before constructing the
 * object, so any instance that exists has all fields set. A layout missing any listed id cannot
 * produce a binding at all, because bind throws instead.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCaptureStepImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final ImageView ivDateLeft;

  @NonNull
  public final ImageView ivDateRight;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final RelativeLayout rlSelectDateLayout;

  @NonNull
  public final RelativeLayout rvCaptureStepImage;

  @NonNull
  public final TabLayout tlCaptureStepImage;

  @NonNull
  public final TextView tvCustomToast;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ViewPager2 vpCaptureStepImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityCaptureStepImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout appBar, @NonNull ImageView ivDateLeft, @NonNull ImageView ivDateRight,
      @NonNull RelativeLayout progress, @NonNull RelativeLayout rlSelectDateLayout,
      @NonNull RelativeLayout rvCaptureStepImage, @NonNull TabLayout tlCaptureStepImage,
      @NonNull TextView tvCustomToast, @NonNull TextView tvDuration,
      @NonNull ViewPager2 vpCaptureStepImage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivDateLeft = ivDateLeft;
    this.ivDateRight = ivDateRight;
    this.progress = progress;
    this.rlSelectDateLayout = rlSelectDateLayout;
    this.rvCaptureStepImage = rvCaptureStepImage;
    this.tlCaptureStepImage = tlCaptureStepImage;
    this.tvCustomToast = tvCustomToast;
    this.tvDuration = tvDuration;
    this.vpCaptureStepImage = vpCaptureStepImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureStepImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureStepImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params. The decision to attach is left to the check below.
    View root = inflater.inflate(R.layout.activity_capture_step_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureStepImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every missing view. Each check breaks out to the shared
    // error code below, while the success path returns from inside the block.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. If both tl_capture_step_image
      // and tv_duration were absent, only tl_capture_step_image would be reported, since it is
      // checked first.
      id = R.id.appBar;
      RelativeLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_date_left;
      ImageView ivDateLeft = rootView.findViewById(id);
      if (ivDateLeft == null) {
        break missingId;
      }

      id = R.id.iv_date_right;
      ImageView ivDateRight = rootView.findViewById(id);
      if (ivDateRight == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_select_date_layout;
      RelativeLayout rlSelectDateLayout = rootView.findViewById(id);
      if (rlSelectDateLayout == null) {
        break missingId;
      }

      id = R.id.rv_capture_step_image;
      RelativeLayout rvCaptureStepImage = rootView.findViewById(id);
      if (rvCaptureStepImage == null) {
        break missingId;
      }

      id = R.id.tl_capture_step_image;
      TabLayout tlCaptureStepImage = rootView.findViewById(id);
      if (tlCaptureStepImage == null) {
        break missingId;
      }

      id = R.id.tv_custom_toast;
      TextView tvCustomToast = rootView.findViewById(id);
      if (tvCustomToast == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.vp_capture_step_image;
      // findViewById searches the whole subtree, so these views may sit at any depth under the
      // root, not only as direct children.
      ViewPager2 vpCaptureStepImage = rootView.findViewById(id);
      if (vpCaptureStepImage == null) {
        break missingId;
      }

      return new ActivityCaptureStepImageBinding((ConstraintLayout) rootView, appBar, ivDateLeft,
          ivDateRight, progress, rlSelectDateLayout, rvCaptureStepImage, tlCaptureStepImage,
          tvCustomToast, tvDuration, vpCaptureStepImage);
    }
    // Reached only after a break, so id holds the first absent view's id. The exception is a
    // NullPointerException even though the cause is a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
