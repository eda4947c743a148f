/*
 * Binds the fragment_capture_step_image_gallery layout to typed, final fields for its root
 * ConstraintLayout and its children, among them a RecyclerView, two share image views, a
 * CircleProgressView, guidelines and text views. The inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root to bind. bind resolves the children one at a
 * time in a fixed order and creates the binding only when none is absent. Otherwise it stops at
 * the first absent child and throws a NullPointerException carrying that child's resource name.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.dalritix.dalritix.R;

/**
 * Exposes the layout root through the ViewBinding interface's getRoot and the children as public
 * fields.
 */
public final class FragmentCaptureStepImageGalleryBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it is the view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and filled only by the private constructor, which bind calls after
   * all lookups succeed, so none of them is ever null.
   */
  @NonNull
  public final ConstraintLayout clShareImageParent;

  @NonNull
  public final CircleProgressView cpvProgress;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final FrameLayout flEmptyBottom;

  @NonNull
  public final FrameLayout flEmptyCenter;

  @NonNull
  public final FrameLayout flEmptyTop;

  @NonNull
  public final Guideline glEnd50dp;

  @NonNull
  public final Guideline glStart5;

  @NonNull
  public final Guideline glStart95;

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
  public final ImageView ivShareImage;

  @NonNull
  public final ImageView ivShareImageDim;

  @NonNull
  public final LinearLayout llStepKcal;

  @NonNull
  public final LinearLayout llStepMeter;

  @NonNull
  public final LinearLayout llStepMin;

  /**
   * Declared as RecyclerView, so the view under rv_local_list must be a RecyclerView or a
   * subclass, or its assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RecyclerView rvLocalList;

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
   * Only bind calls this constructor; its parameter order must stay aligned with bind's argument
   * list, since same-typed views swapped there would compile silently.
   */
  private FragmentCaptureStepImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShareImageParent, @NonNull CircleProgressView cpvProgress,
      @NonNull FrameLayout flEmpty, @NonNull FrameLayout flEmptyBottom,
      @NonNull FrameLayout flEmptyCenter, @NonNull FrameLayout flEmptyTop,
      @NonNull Guideline glEnd50dp, @NonNull Guideline glStart5, @NonNull Guideline glStart95,
      @NonNull ImageView ivIconKcal, @NonNull ImageView ivIconMeter, @NonNull ImageView ivIconMin,
      @NonNull ImageView ivLogoIcon, @NonNull ImageView ivLogoText, @NonNull ImageView ivShareImage,
      @NonNull ImageView ivShareImageDim, @NonNull LinearLayout llStepKcal,
      @NonNull LinearLayout llStepMeter, @NonNull LinearLayout llStepMin,
      @NonNull RecyclerView rvLocalList, @NonNull TextView tvRightDate, @NonNull TextView tvStep,
      @NonNull TextView tvStepKcal, @NonNull TextView tvStepMeter, @NonNull TextView tvStepMin,
      @NonNull TextView tvStepTextSub) {
    this.rootView = rootView;
    this.clShareImageParent = clShareImageParent;
    this.cpvProgress = cpvProgress;
    this.flEmpty = flEmpty;
    this.flEmptyBottom = flEmptyBottom;
    this.flEmptyCenter = flEmptyCenter;
    this.flEmptyTop = flEmptyTop;
    this.glEnd50dp = glEnd50dp;
    this.glStart5 = glStart5;
    this.glStart95 = glStart95;
    this.ivIconKcal = ivIconKcal;
    this.ivIconMeter = ivIconMeter;
    this.ivIconMin = ivIconMin;
    this.ivLogoIcon = ivLogoIcon;
    this.ivLogoText = ivLogoText;
    this.ivShareImage = ivShareImage;
    this.ivShareImageDim = ivShareImageDim;
    this.llStepKcal = llStepKcal;
    this.llStepMeter = llStepMeter;
    this.llStepMin = llStepMin;
    this.rvLocalList = rvLocalList;
    this.tvRightDate = tvRightDate;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMin = tvStepMin;
    this.tvStepTextSub = tvStepTextSub;
  }

  /**
   * Gives back the root exactly as bind received it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attaching, so the caller must
   * add the root to a hierarchy.
   */
  @NonNull
  public static FragmentCaptureStepImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the returned view is the layout root itself; parent,
   * when given, only supplies layout params. attachToParent true requires a non-null parent,
   * because addView is called on it.
   */
  @NonNull
  public static FragmentCaptureStepImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture_step_image_gallery, parent, false);
    // Adding the view manually keeps root as the inflated layout, which bind needs for both its
    // lookups and its cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is fetched with findViewById, which also matches rootView itself and any
   * descendant. Example: if cl_share_image_parent and cpv_progress are present but fl_empty is
   * absent, the break leaves id equal to R.id.fl_empty, and the message names fl_empty.
   */
  @NonNull
  public static FragmentCaptureStepImageGalleryBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the first view that
    // is absent.
    int id;
    // A break leaves this block and falls into the error path, while full success returns inside
    // it.
    missingId: {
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

      id = R.id.fl_empty_center;
      FrameLayout flEmptyCenter = rootView.findViewById(id);
      if (flEmptyCenter == null) {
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

      id = R.id.iv_share_image;
      ImageView ivShareImage = rootView.findViewById(id);
      if (ivShareImage == null) {
        break missingId;
      }

      id = R.id.iv_share_image_dim;
      ImageView ivShareImageDim = rootView.findViewById(id);
      if (ivShareImageDim == null) {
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

      id = R.id.rv_local_list;
      RecyclerView rvLocalList = rootView.findViewById(id);
      if (rvLocalList == null) {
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

      // Runs only after all lookups succeed; rootView must itself be a ConstraintLayout, or this
      // cast throws a ClassCastException.
      return new FragmentCaptureStepImageGalleryBinding((ConstraintLayout) rootView,
          clShareImageParent, cpvProgress, flEmpty, flEmptyBottom, flEmptyCenter, flEmptyTop,
          glEnd50dp, glStart5, glStart95, ivIconKcal, ivIconMeter, ivIconMin, ivLogoIcon,
          ivLogoText, ivShareImage, ivShareImageDim, llStepKcal, llStepMeter, llStepMin, rvLocalList,
          tvRightDate, tvStep, tvStepKcal, tvStepMeter, tvStepMin, tvStepTextSub);
    }
    // Resolves the id to its resource name with rootView's Resources so that the exception says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
