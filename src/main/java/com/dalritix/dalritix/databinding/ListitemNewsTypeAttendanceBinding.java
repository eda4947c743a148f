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

public final class ListitemNewsTypeAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAttendContainer;

  @NonNull
  public final ConstraintLayout clAttendFinishContainer;

  @NonNull
  public final ImageView ivNewBadge;

  @NonNull
  public final TextView tvWinnerPoint;

  private ListitemNewsTypeAttendanceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAttendContainer, @NonNull ConstraintLayout clAttendFinishContainer, @NonNull ImageView ivNewBadge, @NonNull TextView tvWinnerPoint) {
    this.rootView = rootView;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_news_type_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeAttendanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new ListitemNewsTypeAttendanceBinding((ConstraintLayout) rootView, clAttendContainer, clAttendFinishContainer, ivNewBadge, tvWinnerPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
