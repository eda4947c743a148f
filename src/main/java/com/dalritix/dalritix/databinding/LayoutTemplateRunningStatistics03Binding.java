/*
 * Collects the views of the running-statistics-03 template: seven difficulty ImageViews and seven
 * TextViews under a root ConstraintLayout, with no comment group. The inflate overloads inflate
 * the layout, optionally attach it, and pass the root to bind. bind looks up all fourteen children
 * by id in declaration order, starting with ivDifficulty1 to 7. It returns the object only if each
 * one is found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * id that was missing.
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

public final class LayoutTemplateRunningStatistics03Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDifficulty1;

  @NonNull
  public final ImageView ivDifficulty2;

  @NonNull
  public final ImageView ivDifficulty3;

  @NonNull
  public final ImageView ivDifficulty4;

  @NonNull
  public final ImageView ivDifficulty5;

  @NonNull
  public final ImageView ivDifficulty6;

  @NonNull
  public final ImageView ivDifficulty7;

  @NonNull
  public final TextView tvAvgPace;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvRunningDate;

  @NonNull
  public final TextView tvRunningGoal;

  @NonNull
  public final TextView tvRunningHour;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalTime;

  private LayoutTemplateRunningStatistics03Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDifficulty1, @NonNull ImageView ivDifficulty2, @NonNull ImageView ivDifficulty3, @NonNull ImageView ivDifficulty4, @NonNull ImageView ivDifficulty5, @NonNull ImageView ivDifficulty6, @NonNull ImageView ivDifficulty7, @NonNull TextView tvAvgPace, @NonNull TextView tvCalorie, @NonNull TextView tvRunningDate, @NonNull TextView tvRunningGoal, @NonNull TextView tvRunningHour, @NonNull TextView tvTotalDistance, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivDifficulty1 = ivDifficulty1;
    this.ivDifficulty2 = ivDifficulty2;
    this.ivDifficulty3 = ivDifficulty3;
    this.ivDifficulty4 = ivDifficulty4;
    this.ivDifficulty5 = ivDifficulty5;
    this.ivDifficulty6 = ivDifficulty6;
    this.ivDifficulty7 = ivDifficulty7;
    this.tvAvgPace = tvAvgPace;
    this.tvCalorie = tvCalorie;
    this.tvRunningDate = tvRunningDate;
    this.tvRunningGoal = tvRunningGoal;
    this.tvRunningHour = tvRunningHour;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateRunningStatistics03Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached binding with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunningStatistics03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root; the explicit addView that follows
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_template_running_statistics_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunningStatistics03Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it is exactly the id that was not found;
    // for example, if only ivDifficulty5 is missing, four lookups succeed and the message names
    // R.id.ivDifficulty5.
    int id;
    // A failed lookup breaks out of this labeled block, so the return is skipped and control
    // reaches the exception below.
    missingId: {
      id = R.id.ivDifficulty1;
      ImageView ivDifficulty1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty1 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty2;
      ImageView ivDifficulty2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty2 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty3;
      ImageView ivDifficulty3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty3 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty4;
      ImageView ivDifficulty4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty4 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty5;
      ImageView ivDifficulty5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty5 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty6;
      ImageView ivDifficulty6 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty6 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty7;
      ImageView ivDifficulty7 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty7 == null) {
        break missingId;
      }

      // The TextView lookups begin only after all seven ImageViews have been found.
      id = R.id.tvAvgPace;
      TextView tvAvgPace = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPace == null) {
        break missingId;
      }

      id = R.id.tvCalorie;
      TextView tvCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tvRunningDate;
      TextView tvRunningDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDate == null) {
        break missingId;
      }

      id = R.id.tvRunningGoal;
      TextView tvRunningGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningGoal == null) {
        break missingId;
      }

      id = R.id.tvRunningHour;
      TextView tvRunningHour = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningHour == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      TextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root must be a ConstraintLayout for
      // this cast.
      return new LayoutTemplateRunningStatistics03Binding((ConstraintLayout) rootView, ivDifficulty1, ivDifficulty2, ivDifficulty3, ivDifficulty4, ivDifficulty5, ivDifficulty6, ivDifficulty7, tvAvgPace, tvCalorie, tvRunningDate, tvRunningGoal, tvRunningHour, tvTotalDistance, tvTotalTime);
    }
    // Turns the numeric id into its resource name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
