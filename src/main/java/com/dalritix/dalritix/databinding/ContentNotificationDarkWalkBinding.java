/*
 * Holds the eleven child views of the content_notification_dark_walk layout, under a
 * RelativeLayout root, as final fields. It has the views of the dark expanded walk binding without
 * llContents and tvFeedback. The inflate methods build the tree and pass its root to bind. bind
 * checks each child by id in field order and throws on the first one absent, so a returned binding
 * has no null field.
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

public final class ContentNotificationDarkWalkBinding implements ViewBinding {
  /**
   * The root handed to bind, returned as is by getRoot; all other fields are views found below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCircle;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final LinearLayout llInfo;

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
   * Private, so an instance exists only after bind has found all eleven views.
   */
  private ContentNotificationDarkWalkBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flCircle, @NonNull ImageView ivCircle, @NonNull LinearLayout llInfo,
      @NonNull TextView tvKcal, @NonNull TextView tvKcalUnit, @NonNull TextView tvMeter,
      @NonNull TextView tvMeterUnit, @NonNull TextView tvMin, @NonNull TextView tvMinUnit,
      @NonNull TextView tvPercent, @NonNull TextView tvSteps) {
    this.rootView = rootView;
    this.flCircle = flCircle;
    this.ivCircle = ivCircle;
    this.llInfo = llInfo;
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
  public static ContentNotificationDarkWalkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout params are not applied, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNotificationDarkWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root only; false keeps the inflater from
    // attaching, so the addView below attaches at most once.
    View root = inflater.inflate(R.layout.content_notification_dark_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNotificationDarkWalkBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the last id assigned, which is the one that failed; with tvKcal
    // and tvSteps both absent, the message names tvKcal.
    missingId: {
      id = R.id.flCircle;
      // The type comes from this assignment, so a view with this id but of another class fails
      // here with ClassCastException.
      FrameLayout flCircle = ViewBindings.findChildViewById(rootView, id);
      if (flCircle == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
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

      // The cast throws ClassCastException if bind was given a root that is not a RelativeLayout.
      return new ContentNotificationDarkWalkBinding((RelativeLayout) rootView, flCircle, ivCircle,
          llInfo, tvKcal, tvKcalUnit, tvMeter, tvMeterUnit, tvMin, tvMinUnit, tvPercent, tvSteps);
    }
    // getResourceName gives the qualified name, e.g. "com.dalritix.dalritix:id/tvMeter".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps a binding from being built with some views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
