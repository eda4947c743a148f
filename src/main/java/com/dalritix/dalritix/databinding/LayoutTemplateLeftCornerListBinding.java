/*
 * Gives typed access to the views of the left-corner list template so callers can fill them in
 * without looking each one up by id. inflate creates the view tree from the layout and then hands
 * it to bind, and bind can also be called on a tree that already exists. bind finds every required
 * view by id, stopping at the first one that is missing and throwing with that id's resource name.
 * The private constructor stores the root and each view once in final fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Implements ViewBinding so the root can be reached generically through getRoot.
 */
public final class LayoutTemplateLeftCornerListBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind requires the given view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivIconCalendar;

  @NonNull
  public final ImageView ivIconKcal;

  @NonNull
  public final ImageView ivIconMeter;

  @NonNull
  public final ImageView ivIconMin;

  @NonNull
  public final ImageView ivIconShoes;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepKcal;

  @NonNull
  public final TextView tvStepMeter;

  @NonNull
  public final TextView tvStepMin;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after it has checked every view for null.
   */
  private LayoutTemplateLeftCornerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivCamera, @NonNull ImageView ivIconCalendar,
      @NonNull ImageView ivIconKcal, @NonNull ImageView ivIconMeter, @NonNull ImageView ivIconMin,
      @NonNull ImageView ivIconShoes, @NonNull ImageView ivLogo, @NonNull TextView tvDate,
      @NonNull TextView tvStep, @NonNull TextView tvStepKcal, @NonNull TextView tvStepMeter,
      @NonNull TextView tvStepMin, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCamera = ivCamera;
    this.ivIconCalendar = ivIconCalendar;
    this.ivIconKcal = ivIconKcal;
    this.ivIconMeter = ivIconMeter;
    this.ivIconMin = ivIconMin;
    this.ivIconShoes = ivIconShoes;
    this.ivLogo = ivLogo;
    this.tvDate = tvDate;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMin = tvStepMin;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that uses no parent and no attaching, so the new root has no layout params from a
   * parent.
   */
  @NonNull
  public static LayoutTemplateLeftCornerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateLeftCornerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root and not the parent;
    // the parent argument still lets the inflater create fitting layout params.
    View root = inflater.inflate(R.layout.layout_template_left_corner_list, parent, false);
    // parent must not be null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when every id below is present under rootView; otherwise it throws
   * NullPointerException naming the id.
   */
  @NonNull
  public static LayoutTemplateLeftCornerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned ahead of each lookup, so a break leaves it pointing at the view that was not
    // found. If several views are missing, the one checked first is reported.
    missingId: {
      id = R.id.gBottom;
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline gTop = ViewBindings.findChildViewById(rootView, id);
      if (gTop == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivIconCalendar;
      ImageView ivIconCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivIconCalendar == null) {
        break missingId;
      }

      id = R.id.ivIconKcal;
      ImageView ivIconKcal = ViewBindings.findChildViewById(rootView, id);
      if (ivIconKcal == null) {
        break missingId;
      }

      id = R.id.ivIconMeter;
      ImageView ivIconMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMeter == null) {
        break missingId;
      }

      id = R.id.ivIconMin;
      ImageView ivIconMin = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMin == null) {
        break missingId;
      }

      id = R.id.ivIconShoes;
      ImageView ivIconShoes = ViewBindings.findChildViewById(rootView, id);
      if (ivIconShoes == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepKcal;
      TextView tvStepKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvStepKcal == null) {
        break missingId;
      }

      id = R.id.tvStepMeter;
      TextView tvStepMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMeter == null) {
        break missingId;
      }

      id = R.id.tvStepMin;
      TextView tvStepMin = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMin == null) {
        break missingId;
      }

      // Final check; passing it means every constructor argument is a real view.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is some other view type.
      return new LayoutTemplateLeftCornerListBinding((ConstraintLayout) rootView, gBottom, gEnd,
          gStart, gTop, ivCamera, ivIconCalendar, ivIconKcal, ivIconMeter, ivIconMin, ivIconShoes,
          ivLogo, tvDate, tvStep, tvStepKcal, tvStepMeter, tvStepMin, tvTime);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception message
    // names the view, for example ending in :id/ivCamera.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps callers from ever holding an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
