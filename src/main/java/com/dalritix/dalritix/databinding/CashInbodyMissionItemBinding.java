/*
 * Binds the cash_inbody_mission_item layout, a ConstraintLayout root holding one ImageView and
 * three TextViews. Both inflate overloads end in bind, which looks the four children up in a set
 * order. It returns a binding only if every one is found, and otherwise throws naming the first
 * that was not. The root reference is kept privately and exposed through getRoot.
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
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class CashInbodyMissionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMissionStamp;

  @NonNull
  public final TextView tvMeasure;

  @NonNull
  public final TextView tvMeasureDay;

  @NonNull
  public final TextView tvStampCash;

  /**
   * Private, so bind is the only path that creates an instance, and it passes only views it has
   * already checked for null.
   */
  private CashInbodyMissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMissionStamp, @NonNull TextView tvMeasure,
      @NonNull TextView tvMeasureDay, @NonNull TextView tvStampCash) {
    this.rootView = rootView;
    this.ivMissionStamp = ivMissionStamp;
    this.tvMeasure = tvMeasure;
    this.tvMeasureDay = tvMeasureDay;
    this.tvStampCash = tvStampCash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashInbodyMissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the row gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashInbodyMissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. The explicit addView below
    // is skipped unless attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.cash_inbody_mission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashInbodyMissionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The stamp image is looked up first, so if it is absent the exception names it even when
      // the text views are missing too.
      id = R.id.iv_mission_stamp;
      ImageView ivMissionStamp = ViewBindings.findChildViewById(rootView, id);
      if (ivMissionStamp == null) {
        break missingId;
      }

      id = R.id.tv_measure;
      TextView tvMeasure = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasure == null) {
        break missingId;
      }

      id = R.id.tv_measure_day;
      TextView tvMeasureDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureDay == null) {
        break missingId;
      }

      id = R.id.tv_stamp_cash;
      TextView tvStampCash = ViewBindings.findChildViewById(rootView, id);
      if (tvStampCash == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view message.
      return new CashInbodyMissionItemBinding((ConstraintLayout) rootView, ivMissionStamp,
          tvMeasure, tvMeasureDay, tvStampCash);
    }
    // Holds the id of the lookup that broke. If only tv_stamp_cash is absent, the first three
    // lookups pass and the message names tv_stamp_cash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
