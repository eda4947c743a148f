/*
 * Holds direct references to the views of the snack-bar template layout: a bottom ConstraintLayout
 * area, two guidelines, a logo image and date, step and time text views. The inflate methods build
 * the view tree and pass it to bind, which finds each child by id. bind either returns a filled
 * instance or throws if any one child is absent. The fields are final and set once in the private
 * constructor, so a binding always refers to the views of one inflated tree.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutTemplateSnackBarBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomArea;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTime;

  private LayoutTemplateSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomArea, @NonNull Guideline gStart, @NonNull Guideline gTop,
      @NonNull ImageView ivLogo, @NonNull TextView tvDate, @NonNull TextView tvStep,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clBottomArea = clBottomArea;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivLogo = ivLogo;
    this.tvDate = tvDate;
    this.tvStep = tvStep;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attaching
    // is done by hand below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_snack_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateSnackBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clBottomArea;
      ConstraintLayout clBottomArea = ViewBindings.findChildViewById(rootView, id);
      // The search stops at the first absent view, so later ids are never looked up and id names
      // the view that failed.
      if (clBottomArea == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline gTop = ViewBindings.findChildViewById(rootView, id);
      if (gTop == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutTemplateSnackBarBinding((ConstraintLayout) rootView, clBottomArea, gStart,
          gTop, ivLogo, tvDate, tvStep, tvTime);
    }
    // Reached only through a break; for example, a layout lacking tvDate leaves id at R.id.tvDate,
    // whose resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
