/*
 * Wraps an inflated pie-chart template layout, whose root is a ConstraintLayout, and exposes its
 * 24 child views as final non-null fields. Callers either use one of the two inflate overloads,
 * which both end in bind, or call bind directly on a view they already hold. bind looks up every
 * child by resource ID in a fixed order. It stops at the first ID it cannot find and throws a
 * NullPointerException naming that resource, so any binding it returns holds every view. getRoot
 * hands the root back so it can be placed in a hierarchy or set as content.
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
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;

public final class LayoutTemplatePieChartBinding implements ViewBinding {
  /**
   * Root view given to bind, already cast to ConstraintLayout; getRoot returns it, and every child
   * field below was found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStepKcal;

  @NonNull
  public final ConstraintLayout clStepMeter;

  @NonNull
  public final ConstraintLayout clStepMin;

  @NonNull
  public final CircleProgressView cpvProgress;

  /**
   * The eight Guideline fields form two sets, plain and with the Chart suffix, and bind requires
   * all eight to be present just like the visible views.
   */
  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gBottomChart;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gEndChart;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gStartChart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final Guideline gTopChart;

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

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null; it
   * just stores each view in the field of the same name.
   */
  private LayoutTemplatePieChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStepKcal, @NonNull ConstraintLayout clStepMeter,
      @NonNull ConstraintLayout clStepMin, @NonNull CircleProgressView cpvProgress,
      @NonNull Guideline gBottom, @NonNull Guideline gBottomChart, @NonNull Guideline gEnd,
      @NonNull Guideline gEndChart, @NonNull Guideline gStart, @NonNull Guideline gStartChart,
      @NonNull Guideline gTop, @NonNull Guideline gTopChart, @NonNull ImageView ivIconKcal,
      @NonNull ImageView ivIconMeter, @NonNull ImageView ivIconMin, @NonNull ImageView ivLogoIcon,
      @NonNull ImageView ivLogoText, @NonNull TextView tvRightDate, @NonNull TextView tvStep,
      @NonNull TextView tvStepKcal, @NonNull TextView tvStepMeter, @NonNull TextView tvStepMin,
      @NonNull TextView tvStepTextSub, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clStepKcal = clStepKcal;
    this.clStepMeter = clStepMeter;
    this.clStepMin = clStepMin;
    this.cpvProgress = cpvProgress;
    this.gBottom = gBottom;
    this.gBottomChart = gBottomChart;
    this.gEnd = gEnd;
    this.gEndChart = gEndChart;
    this.gStart = gStart;
    this.gStartChart = gStartChart;
    this.gTop = gTop;
    this.gTopChart = gTopChart;
    this.ivIconKcal = ivIconKcal;
    this.ivIconMeter = ivIconMeter;
    this.ivIconMin = ivIconMin;
    this.ivLogoIcon = ivLogoIcon;
    this.ivLogoText = ivLogoText;
    this.tvRightDate = tvRightDate;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMin = tvStepMin;
    this.tvStepTextSub = tvStepTextSub;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplatePieChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's XML layout params are not resolved against any
    // parent and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplatePieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches by hand below, so root is the inflated layout
    // itself and not parent; parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.layout_template_pie_chart, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplatePieChartBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that, after a break, the code after the block can
    // report which view was missing.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return and falling through
    // to the throw; because lookups run in a fixed order, only the first missing ID is reported
    // when several are absent.
    missingId: {
      id = R.id.clStepKcal;
      // findChildViewById returns null when no view with this ID is found under rootView; the
      // result is typed by the assignment, so a view of another class under this ID would fail
      // with a ClassCastException instead of a null.
      ConstraintLayout clStepKcal = ViewBindings.findChildViewById(rootView, id);
      if (clStepKcal == null) {
        break missingId;
      }

      id = R.id.clStepMeter;
      ConstraintLayout clStepMeter = ViewBindings.findChildViewById(rootView, id);
      if (clStepMeter == null) {
        break missingId;
      }

      id = R.id.clStepMin;
      ConstraintLayout clStepMin = ViewBindings.findChildViewById(rootView, id);
      if (clStepMin == null) {
        break missingId;
      }

      id = R.id.cpvProgress;
      CircleProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.gBottom;
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gBottomChart;
      Guideline gBottomChart = ViewBindings.findChildViewById(rootView, id);
      if (gBottomChart == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.gEndChart;
      Guideline gEndChart = ViewBindings.findChildViewById(rootView, id);
      if (gEndChart == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gStartChart;
      Guideline gStartChart = ViewBindings.findChildViewById(rootView, id);
      if (gStartChart == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline gTop = ViewBindings.findChildViewById(rootView, id);
      if (gTop == null) {
        break missingId;
      }

      id = R.id.gTopChart;
      Guideline gTopChart = ViewBindings.findChildViewById(rootView, id);
      if (gTopChart == null) {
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

      id = R.id.ivLogoIcon;
      ImageView ivLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.ivLogoText;
      ImageView ivLogoText = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoText == null) {
        break missingId;
      }

      id = R.id.tvRightDate;
      TextView tvRightDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDate == null) {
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

      id = R.id.tvStepTextSub;
      TextView tvStepTextSub = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTextSub == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new LayoutTemplatePieChartBinding((ConstraintLayout) rootView, clStepKcal, clStepMeter,
          clStepMin, cpvProgress, gBottom, gBottomChart, gEnd, gEndChart, gStart, gStartChart, gTop,
          gTopChart, ivIconKcal, ivIconMeter, ivIconMin, ivLogoIcon, ivLogoText, tvRightDate,
          tvStep, tvStepKcal, tvStepMeter, tvStepMin, tvStepTextSub, tvTime);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so a missing
    // tvTime yields a message ending in com.dalritix.dalritix:id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
