/*
 * Gives typed access to the views of a lock-screen report layout: a permission button, two date
 * arrows and several text views, all under a ConstraintLayout root. inflate builds the view tree
 * and bind looks up each required child by id. bind checks the children in a fixed order and stops
 * at the first that is missing, naming it in a NullPointerException. Otherwise it stores all ten
 * views in final fields, and getRoot returns the root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Final and built only through bind, so every field refers to a view that was found.
 */
public final class ActivityDeveloperLockscreenReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPermission;

  @NonNull
  public final ImageView ivDateBack;

  @NonNull
  public final ImageView ivDateForward;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFirstLook;

  @NonNull
  public final TextView tvLoadAd;

  @NonNull
  public final TextView tvOnCreate;

  @NonNull
  public final TextView tvRequestAd;

  @NonNull
  public final TextView tvScreenInteractive;

  @NonNull
  public final TextView tvScreenOn;

  /**
   * Private, so callers cannot build a binding with missing views.
   */
  private ActivityDeveloperLockscreenReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPermission, @NonNull ImageView ivDateBack, @NonNull ImageView ivDateForward,
      @NonNull TextView tvDate, @NonNull TextView tvFirstLook, @NonNull TextView tvLoadAd,
      @NonNull TextView tvOnCreate, @NonNull TextView tvRequestAd,
      @NonNull TextView tvScreenInteractive, @NonNull TextView tvScreenOn) {
    this.rootView = rootView;
    this.btnPermission = btnPermission;
    this.ivDateBack = ivDateBack;
    this.ivDateForward = ivDateForward;
    this.tvDate = tvDate;
    this.tvFirstLook = tvFirstLook;
    this.tvLoadAd = tvLoadAd;
    this.tvOnCreate = tvOnCreate;
    this.tvRequestAd = tvRequestAd;
    this.tvScreenInteractive = tvScreenInteractive;
    this.tvScreenOn = tvScreenOn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperLockscreenReportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperLockscreenReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root pick up layout params from it, while false keeps inflate from
    // adding it. The view is then added below only when asked, so the root returned is always the
    // layout root. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_developer_lockscreen_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperLockscreenReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id first, so after a break, id holds the id of the view that was not found.
    // For example, if tvDate is absent, the block ends with id equal to R.id.tvDate.
    missingId: {
      id = R.id.btnPermission;
      Button btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.ivDateBack;
      ImageView ivDateBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDateBack == null) {
        break missingId;
      }

      id = R.id.ivDateForward;
      ImageView ivDateForward = ViewBindings.findChildViewById(rootView, id);
      if (ivDateForward == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFirstLook;
      TextView tvFirstLook = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLook == null) {
        break missingId;
      }

      id = R.id.tvLoadAd;
      TextView tvLoadAd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadAd == null) {
        break missingId;
      }

      id = R.id.tvOnCreate;
      TextView tvOnCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvOnCreate == null) {
        break missingId;
      }

      id = R.id.tvRequestAd;
      TextView tvRequestAd = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAd == null) {
        break missingId;
      }

      id = R.id.tvScreenInteractive;
      TextView tvScreenInteractive = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenInteractive == null) {
        break missingId;
      }

      id = R.id.tvScreenOn;
      TextView tvScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOn == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The cast requires rootView to be a
      // ConstraintLayout.
      return new ActivityDeveloperLockscreenReportBinding((ConstraintLayout) rootView, btnPermission,
          ivDateBack, ivDateForward, tvDate, tvFirstLook, tvLoadAd, tvOnCreate, tvRequestAd,
          tvScreenInteractive, tvScreenOn);
    }
    // getResourceName gives the full form, for example "com.dalritix.dalritix:id/tvDate", which
    // names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
