/*
 * Holds the thirteen child views of the content_notification_dark_expanded_walk layout, under a
 * RelativeLayout root, as final fields. Either inflate method builds the tree and hands its root
 * to bind. bind looks the children up by id in field order, from flCircle to tvSteps, and throws
 * on the first one missing. A returned binding therefore has every field set, and each field
 * refers to a view inside the tree under its own root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ContentNotificationDarkExpandedWalkBinding implements ViewBinding {
  /**
   * The same object passed to bind; getRoot returns it, and every other field is a view found
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCircle;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final LinearLayout llContents;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvKcal;

  @NonNull
  public final TextView tvKcalUnit;

  @NonNull
  public final TextView tvMeter;

  @NonNull
  public final TextView tvMeterUnit;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinUnit;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvSteps;

  /**
   * Private, so every instance first passes through bind's thirteen null checks.
   */
  private ContentNotificationDarkExpandedWalkBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flCircle, @NonNull ImageView ivCircle,
      @NonNull LinearLayout llContents, @NonNull LinearLayout llInfo, @NonNull TextView tvFeedback,
      @NonNull TextView tvKcal, @NonNull TextView tvKcalUnit, @NonNull TextView tvMeter,
      @NonNull TextView tvMeterUnit, @NonNull TextView tvMin, @NonNull TextView tvMinUnit,
      @NonNull TextView tvPercent, @NonNull TextView tvSteps) {
    this.rootView = rootView;
    this.flCircle = flCircle;
    this.ivCircle = ivCircle;
    this.llContents = llContents;
    this.llInfo = llInfo;
    this.tvFeedback = tvFeedback;
    this.tvKcal = tvKcal;
    this.tvKcalUnit = tvKcalUnit;
    this.tvMeter = tvMeter;
    this.tvMeterUnit = tvMeterUnit;
    this.tvMin = tvMin;
    this.tvMinUnit = tvMinUnit;
    this.tvPercent = tvPercent;
    this.tvSteps = tvSteps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNotificationDarkExpandedWalkBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNotificationDarkExpandedWalkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the addView below, so it happens once.
    View root = inflater.inflate(R.layout.content_notification_dark_expanded_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNotificationDarkExpandedWalkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id at the first missing view; if
    // ivCircle and tvPercent were both absent, the ivCircle check fails first and only its name is
    // reported.
    missingId: {
      id = R.id.flCircle;
      // findChildViewById takes its return type from this assignment, so a view with this id but
      // of another class fails here with ClassCastException.
      FrameLayout flCircle = ViewBindings.findChildViewById(rootView, id);
      if (flCircle == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.llContents;
      LinearLayout llContents = ViewBindings.findChildViewById(rootView, id);
      if (llContents == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvKcal;
      TextView tvKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvKcal == null) {
        break missingId;
      }

      id = R.id.tvKcalUnit;
      TextView tvKcalUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvKcalUnit == null) {
        break missingId;
      }

      id = R.id.tvMeter;
      TextView tvMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvMeter == null) {
        break missingId;
      }

      id = R.id.tvMeterUnit;
      TextView tvMeterUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterUnit == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvMinUnit;
      TextView tvMinUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMinUnit == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ContentNotificationDarkExpandedWalkBinding((RelativeLayout) rootView, flCircle,
          ivCircle, llContents, llInfo, tvFeedback, tvKcal, tvKcalUnit, tvMeter, tvMeterUnit,
          tvMin, tvMinUnit, tvPercent, tvSteps);
    }
    // Converts the int id to its qualified name, e.g. "com.dalritix.dalritix:id/tvPercent", for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a binding is never built with some views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
