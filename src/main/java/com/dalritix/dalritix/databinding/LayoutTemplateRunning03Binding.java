/*
 * Binds the fourteen views of a third running template: four guidelines, six image views including
 * a date icon, and four text views. inflate creates the tree and delegates to bind. bind checks
 * each id in turn and builds the binding only once all fourteen are present. The fields are final
 * and public, so callers read the views directly and never see a null one.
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

/**
 * A view binding for the {@code layout_template_running_03.xml} layout file.
 */
public final class LayoutTemplateRunning03Binding implements ViewBinding {
  /**
   * Returned as-is by getRoot; it is the view passed into bind.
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

  /**
   * ivDate is searched right after the guidelines; like the other fields, it is never null once
   * the binding exists.
   */
  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPace;

  @NonNull
  public final ImageView ivTempMap;

  /**
   * As with the other views, the text view fields below are assigned only after a successful
   * lookup in bind.
   */
  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvTimer;

  /**
   * Only bind calls this, so its null checks are the guarantee behind the NonNull fields.
   */
  private LayoutTemplateRunning03Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivDate, @NonNull ImageView ivDistance,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPace, @NonNull ImageView ivTempMap,
      @NonNull ImageView ivTimer, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvPace, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivDate = ivDate;
    this.ivDistance = ivDistance;
    this.ivLogo = ivLogo;
    this.ivPace = ivPace;
    this.ivTempMap = ivTempMap;
    this.ivTimer = ivTimer;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvPace = tvPace;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's layout attributes get no parent to produce
   * params.
   */
  @NonNull
  public static LayoutTemplateRunning03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, which keeps the template root as its return value; an
   * attachment requested by the caller is done afterwards with addView.
   */
  @NonNull
  public static LayoutTemplateRunning03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_template_running_03, parent, false);
    // Throws NullPointerException when the caller asks to attach but gives a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each of the fourteen ids among rootView's descendants; if both ivDate and tvPace were
   * missing, only ivDate would be reported, since it is checked first.
   */
  @NonNull
  public static LayoutTemplateRunning03Binding bind(@NonNull View rootView) {
    // Keeps the last id tried; the throw after the block reads it.
    int id;
    // Each break jumps past the return to the error path.
    missingId: {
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

      id = R.id.ivDate;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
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

      // Raises ClassCastException if rootView is some other view type.
      return new LayoutTemplateRunning03Binding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivDate, ivDistance, ivLogo, ivPace, ivTempMap, ivTimer, tvDate, tvDistance, tvPace,
          tvTimer);
    }
    // Converts the id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
