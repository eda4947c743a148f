/*
 * Holds typed references to fifteen children of an inflated layout with a ConstraintLayout root:
 * four guidelines, five image views and six text views, with ivDistance, ivPace and ivTimer each
 * having a text view of the same suffix. Both inflate overloads build the tree and hand it to
 * bind, which can also be called on an existing tree. bind checks all fifteen ids in field order
 * and throws a NullPointerException naming the first one missing, so a returned instance has no
 * null field.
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

public final class LayoutTemplateRunning13Binding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; the other fields are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPace;

  @NonNull
  public final ImageView ivTempMap;

  @NonNull
  public final ImageView ivTimer;

  /**
   * A text view of its own, separate from tvHour, so each can be set without touching the other.
   */
  @NonNull
  public final TextView tvAmPm;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private; bind is the only caller and passes each child only after checking it against null.
   */
  private LayoutTemplateRunning13Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivDistance, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPace, @NonNull ImageView ivTempMap, @NonNull ImageView ivTimer,
      @NonNull TextView tvAmPm, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvHour, @NonNull TextView tvPace, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivDistance = ivDistance;
    this.ivLogo = ivLogo;
    this.ivPace = ivPace;
    this.ivTempMap = ivTempMap;
    this.ivTimer = ivTimer;
    this.tvAmPm = tvAmPm;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvHour = tvHour;
    this.tvPace = tvPace;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateRunning13Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so root layout parameters from the layout file are dropped and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunning13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false so the call returns the inflated root rather than the parent;
    // when the caller asks to attach, addView does it below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_template_running_13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunning13Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id first, so the break leaves id on the failing view; with tvHour
    // absent, twelve lookups succeed and id ends as R.id.tvHour.
    missingId: {
      // The order here decides which view is reported when several are missing: only the first one
      // reached, starting with gBottom, is named.
      id = R.id.gBottom;
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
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

      id = R.id.ivDistance;
      ImageView ivDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivDistance == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPace;
      ImageView ivPace = ViewBindings.findChildViewById(rootView, id);
      if (ivPace == null) {
        break missingId;
      }

      id = R.id.ivTempMap;
      ImageView ivTempMap = ViewBindings.findChildViewById(rootView, id);
      if (ivTempMap == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.tvAmPm;
      TextView tvAmPm = ViewBindings.findChildViewById(rootView, id);
      if (tvAmPm == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvPace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // every child lookup passed.
      return new LayoutTemplateRunning13Binding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivDistance, ivLogo, ivPace, ivTempMap, ivTimer, tvAmPm, tvDate, tvDistance, tvHour,
          tvPace, tvTimer);
    }
    // getResourceName gives the full name of the failing id, such as package:id/tvHour, which goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
