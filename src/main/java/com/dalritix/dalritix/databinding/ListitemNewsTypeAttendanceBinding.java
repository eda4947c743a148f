/*
 * Binds the attendance-type news row: three AttendanceBox views, two ConstraintLayout containers,
 * a badge image and a point text. inflate builds the layout and hands its root to bind. bind looks
 * up the seven children by id in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException with that id's name. On success, the root and all seven views are kept in
 * final public fields, so callers reach them without further lookups.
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
import com.dalritix.dalritix.v2.util.view.AttendanceBox;

public final class ListitemNewsTypeAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttendanceBox ab1;

  @NonNull
  public final AttendanceBox ab2;

  @NonNull
  public final AttendanceBox ab3;

  @NonNull
  public final ConstraintLayout clAttendContainer;

  @NonNull
  public final ConstraintLayout clAttendFinishContainer;

  @NonNull
  public final ImageView ivNewBadge;

  @NonNull
  public final TextView tvWinnerPoint;

  /**
   * Receives only views that bind has already found. The arguments follow the same order as the
   * lookups in bind.
   */
  private ListitemNewsTypeAttendanceBinding(@NonNull ConstraintLayout rootView, @NonNull AttendanceBox ab1, @NonNull AttendanceBox ab2, @NonNull AttendanceBox ab3, @NonNull ConstraintLayout clAttendContainer, @NonNull ConstraintLayout clAttendFinishContainer, @NonNull ImageView ivNewBadge, @NonNull TextView tvWinnerPoint) {
    this.rootView = rootView;
    this.ab1 = ab1;
    this.ab2 = ab2;
    this.ab3 = ab3;
    this.clAttendContainer = clAttendContainer;
    this.clAttendFinishContainer = clAttendFinishContainer;
    this.ivNewBadge = ivNewBadge;
    this.tvWinnerPoint = tvWinnerPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_news_type_attendance, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeAttendanceBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in sequence. For example, if ab1 through clAttendContainer are found
    // but clAttendFinishContainer is not, the break leaves id set to R.id.clAttendFinishContainer,
    // and ivNewBadge and tvWinnerPoint are never searched.
    missingId: {
      id = R.id.ab1;
      AttendanceBox ab1 = ViewBindings.findChildViewById(rootView, id);
      if (ab1 == null) {
        break missingId;
      }
      id = R.id.ab2;
      AttendanceBox ab2 = ViewBindings.findChildViewById(rootView, id);
      if (ab2 == null) {
        break missingId;
      }
      id = R.id.ab3;
      AttendanceBox ab3 = ViewBindings.findChildViewById(rootView, id);
      if (ab3 == null) {
        break missingId;
      }
      id = R.id.clAttendContainer;
      ConstraintLayout clAttendContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAttendContainer == null) {
        break missingId;
      }
      id = R.id.clAttendFinishContainer;
      ConstraintLayout clAttendFinishContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAttendFinishContainer == null) {
        break missingId;
      }
      id = R.id.ivNewBadge;
      ImageView ivNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNewBadge == null) {
        break missingId;
      }
      id = R.id.tvWinnerPoint;
      TextView tvWinnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerPoint == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout, matching the type of rootView
      // and getRoot.
      return new ListitemNewsTypeAttendanceBinding((ConstraintLayout) rootView, ab1, ab2, ab3, clAttendContainer, clAttendFinishContainer, ivNewBadge, tvWinnerPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
