/*
 * Holds the views of the team walk course list item and builds the binding by inflating the layout
 * or from an existing view. Those views are the arrow, background, course and shadow images plus
 * the contents and title text. Both inflate overloads end in bind, so a view made either way goes
 * through the same required-view checks. bind looks up the six children by id in field order and
 * throws NullPointerException with the resource name of the first one missing.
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

public final class ListitemTeamWalkCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final TextView tvCourseContents;

  @NonNull
  public final TextView tvCourseTitle;

  private ListitemTeamWalkCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBackground, @NonNull ImageView ivCourse,
      @NonNull ImageView ivShadow, @NonNull TextView tvCourseContents,
      @NonNull TextView tvCourseTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.ivCourse = ivCourse;
    this.ivShadow = ivShadow;
    this.tvCourseContents = tvCourseContents;
    this.tvCourseTitle = tvCourseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTeamWalkCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and lacks container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTeamWalkCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the addView below is the only attaching step; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.listitem_team_walk_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTeamWalkCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id set to the missing view; for example, a layout
    // without ivShadow passes the first three lookups and reports ivShadow's resource name.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCourse;
      ImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.tvCourseContents;
      TextView tvCourseContents = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseContents == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout.
      return new ListitemTeamWalkCourseBinding((ConstraintLayout) rootView, ivArrow, ivBackground,
          ivCourse, ivShadow, tvCourseContents, tvCourseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
