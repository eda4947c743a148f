/*
 * Wraps an inflated content_notification_walk layout in an object whose final fields hold its
 * RelativeLayout root and eleven child views, so callers can reach them without repeated
 * findViewById calls. Both inflate overloads end in bind, which resolves the children in a fixed
 * order. It then either builds the object through the private constructor or throws if any child
 * is absent. The object holds no other state and does not change once built.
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

public final class ContentNotificationWalkBinding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind, narrowed to RelativeLayout by the cast
   * there. getRoot hands it back unchanged.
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
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * is a non-null view found under the root.
   */
  private ContentNotificationWalkBinding(@NonNull RelativeLayout rootView,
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
  public static ContentNotificationWalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent from which to build
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNotificationWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is still
    // passed so the root gets layout params from it, and attachment happens through addView below.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.content_notification_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ContentNotificationWalkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is assigned before each lookup, so when a break leaves this block it still holds the ID
    // that came back null. A full pass returns from inside the block and never reaches the code
    // after it.
    missingId: {
      id = R.id.flCircle;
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

      // The cast assumes the root is a RelativeLayout. A view of another type passed to bind fails
      // here with ClassCastException, even after all eleven children were found.
      return new ContentNotificationWalkBinding((RelativeLayout) rootView, flCircle, ivCircle,
          llInfo, tvKcal, tvKcalUnit, tvMeter, tvMeterUnit, tvMin, tvMinUnit, tvPercent, tvSteps);
    }
    // getResourceName gives the full package:type/entry name of the stored ID. For example, if
    // tvKcal and tvSteps are both missing, only tvKcal is reported, because the lookups stop at
    // the first null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message built by concat is the only detail the caller receives; nothing is returned or
    // logged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
