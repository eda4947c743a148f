/*
 * Collects the views of the running-statistics-01 template: one comment Group and nine TextViews,
 * kept in final fields beside the root ConstraintLayout. The inflate overloads inflate the layout,
 * optionally add it to a parent, then call bind. bind looks up each child by id in a fixed order
 * and builds the object only once all ten are found. The first missing view stops the search and
 * raises a NullPointerException naming that id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class LayoutTemplateRunningStatistics01Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group gComment;

  @NonNull
  public final TextView tvAvgPace;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvRatingStr;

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

  private LayoutTemplateRunningStatistics01Binding(@NonNull ConstraintLayout rootView, @NonNull Group gComment, @NonNull TextView tvAvgPace, @NonNull TextView tvCalorie, @NonNull TextView tvComment, @NonNull TextView tvRatingStr, @NonNull TextView tvRunningDate, @NonNull TextView tvRunningGoal, @NonNull TextView tvRunningHour, @NonNull TextView tvTotalDistance, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.gComment = gComment;
    this.tvAvgPace = tvAvgPace;
    this.tvCalorie = tvCalorie;
    this.tvComment = tvComment;
    this.tvRatingStr = tvRatingStr;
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
  public static LayoutTemplateRunningStatistics01Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunningStatistics01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is this layout's root; the manual addView
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_template_running_statistics_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunningStatistics01Binding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just made, so after a break it names the first view not
    // found; if tvCalorie is absent, the search stops at the third lookup and the message uses
    // R.id.tvCalorie.
    int id;
    // Labeled block: any failed lookup breaks past the return below to the error path, and later
    // lookups are skipped.
    missingId: {
      id = R.id.gComment;
      Group gComment = ViewBindings.findChildViewById(rootView, id);
      if (gComment == null) {
        break missingId;
      }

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

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvRatingStr;
      TextView tvRatingStr = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingStr == null) {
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

      // Reached only when all ten lookups returned a view; the cast needs the root to be a
      // ConstraintLayout.
      return new LayoutTemplateRunningStatistics01Binding((ConstraintLayout) rootView, gComment, tvAvgPace, tvCalorie, tvComment, tvRatingStr, tvRunningDate, tvRunningGoal, tvRunningHour, tvTotalDistance, tvTotalTime);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
