/*
 * Plain view binding, with no data binding, for bottom_sheet_feedback_frequency. It holds the root
 * ConstraintLayout and fourteen child views: a radio group with five radio buttons, five matching
 * labels, a confirm text, a title and a touch bar. inflate creates the layout and hands the root
 * to bind. bind looks up every child by id and is the only path to the private constructor. Fields
 * are fixed once built; nothing is observed or rebound.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class BottomSheetFeedbackFrequencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTouchBar;

  @NonNull
  public final RadioButton rbFrequency0;

  @NonNull
  public final RadioButton rbFrequency1;

  @NonNull
  public final RadioButton rbFrequency2;

  @NonNull
  public final RadioButton rbFrequency3;

  @NonNull
  public final RadioButton rbFrequency4;

  @NonNull
  public final RadioGroup rgFrequency;

  @NonNull
  public final TextView tvFrequency0;

  @NonNull
  public final TextView tvFrequency1;

  @NonNull
  public final TextView tvFrequency2;

  @NonNull
  public final TextView tvFrequency3;

  @NonNull
  public final TextView tvFrequency4;

  @NonNull
  public final TextView tvFrequencyConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private BottomSheetFeedbackFrequencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTouchBar, @NonNull RadioButton rbFrequency0,
      @NonNull RadioButton rbFrequency1, @NonNull RadioButton rbFrequency2,
      @NonNull RadioButton rbFrequency3, @NonNull RadioButton rbFrequency4,
      @NonNull RadioGroup rgFrequency, @NonNull TextView tvFrequency0,
      @NonNull TextView tvFrequency1, @NonNull TextView tvFrequency2,
      @NonNull TextView tvFrequency3, @NonNull TextView tvFrequency4,
      @NonNull TextView tvFrequencyConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTouchBar = ivTouchBar;
    this.rbFrequency0 = rbFrequency0;
    this.rbFrequency1 = rbFrequency1;
    this.rbFrequency2 = rbFrequency2;
    this.rbFrequency3 = rbFrequency3;
    this.rbFrequency4 = rbFrequency4;
    this.rgFrequency = rgFrequency;
    this.tvFrequency0 = tvFrequency0;
    this.tvFrequency1 = tvFrequency1;
    this.tvFrequency2 = tvFrequency2;
    this.tvFrequency3 = tvFrequency3;
    this.tvFrequency4 = tvFrequency4;
    this.tvFrequencyConfirm = tvFrequencyConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BottomSheetFeedbackFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so the caller must add getRoot to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFeedbackFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches separately. The parent still supplies layout params,
    // but when attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_feedback_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups and any missing-id failure happen in bind.
    return bind(root);
  }

  @NonNull
  public static BottomSheetFeedbackFrequencyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before each lookup, so after a break it names the failing view. Reaching
    // the return means all fourteen views were found.
    missingId: {
      id = R.id.ivTouchBar;
      // Searches the children of rootView and returns null when no view has the id.
      ImageView ivTouchBar = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchBar == null) {
        break missingId;
      }

      id = R.id.rbFrequency0;
      RadioButton rbFrequency0 = ViewBindings.findChildViewById(rootView, id);
      if (rbFrequency0 == null) {
        break missingId;
      }

      id = R.id.rbFrequency1;
      RadioButton rbFrequency1 = ViewBindings.findChildViewById(rootView, id);
      if (rbFrequency1 == null) {
        break missingId;
      }

      id = R.id.rbFrequency2;
      RadioButton rbFrequency2 = ViewBindings.findChildViewById(rootView, id);
      if (rbFrequency2 == null) {
        break missingId;
      }

      id = R.id.rbFrequency3;
      RadioButton rbFrequency3 = ViewBindings.findChildViewById(rootView, id);
      if (rbFrequency3 == null) {
        break missingId;
      }

      id = R.id.rbFrequency4;
      RadioButton rbFrequency4 = ViewBindings.findChildViewById(rootView, id);
      if (rbFrequency4 == null) {
        break missingId;
      }

      id = R.id.rgFrequency;
      // Lookup order decides which id is reported when several are missing. For example, if both
      // rgFrequency and tvTitle are absent, the message names rgFrequency.
      RadioGroup rgFrequency = ViewBindings.findChildViewById(rootView, id);
      if (rgFrequency == null) {
        break missingId;
      }

      id = R.id.tvFrequency0;
      TextView tvFrequency0 = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency0 == null) {
        break missingId;
      }

      id = R.id.tvFrequency1;
      TextView tvFrequency1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency1 == null) {
        break missingId;
      }

      id = R.id.tvFrequency2;
      TextView tvFrequency2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency2 == null) {
        break missingId;
      }

      id = R.id.tvFrequency3;
      TextView tvFrequency3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency3 == null) {
        break missingId;
      }

      id = R.id.tvFrequency4;
      TextView tvFrequency4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency4 == null) {
        break missingId;
      }

      id = R.id.tvFrequencyConfirm;
      TextView tvFrequencyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequencyConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetFeedbackFrequencyBinding((ConstraintLayout) rootView, ivTouchBar,
          rbFrequency0, rbFrequency1, rbFrequency2, rbFrequency3, rbFrequency4, rgFrequency,
          tvFrequency0, tvFrequency1, tvFrequency2, tvFrequency3, tvFrequency4, tvFrequencyConfirm,
          tvTitle);
    }
    // Converts the numeric id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than as a null return, so
    // callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
