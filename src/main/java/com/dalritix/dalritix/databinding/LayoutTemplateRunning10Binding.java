/*
 * Gives typed access to the views of the layout_template_running_10 resource. Either inflate
 * overload creates the view tree and passes its root to bind. bind looks up seventeen child views
 * by ID: four guidelines, seven image views, one LinearLayout and five text views. If any lookup
 * returns null, the sequence stops and a NullPointerException names the first missing ID in that
 * order. Otherwise all seventeen views and the root are stored in final fields through the private
 * constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutTemplateRunning10Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's root
   * element must be that type or bind throws ClassCastException after its lookups.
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
  public final ImageView ivCalorie;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPace;

  @NonNull
  public final ImageView ivRunningLogo;

  @NonNull
  public final ImageView ivTempMap;

  @NonNull
  public final ImageView ivTimer;

  /**
   * llContent is the only container among the bound children; bind checks it after the image views
   * and before the text views.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so instances are produced only by bind once all seventeen lookups have succeeded.
   */
  private LayoutTemplateRunning10Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivCalorie, @NonNull ImageView ivDistance,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPace, @NonNull ImageView ivRunningLogo,
      @NonNull ImageView ivTempMap, @NonNull ImageView ivTimer, @NonNull LinearLayout llContent,
      @NonNull TextView tvCalorie, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvPace, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCalorie = ivCalorie;
    this.ivDistance = ivDistance;
    this.ivLogo = ivLogo;
    this.ivPace = ivPace;
    this.ivRunningLogo = ivRunningLogo;
    this.ivTempMap = ivTempMap;
    this.ivTimer = ivTimer;
    this.llContent = llContent;
    this.tvCalorie = tvCalorie;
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

  @NonNull
  public static LayoutTemplateRunning10Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunning10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params are built for it;
    // attaching is left to addView below, which throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.layout_template_running_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunning10Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this labeled block, skipping the constructor. The
    // lookup order decides which ID is reported: if ivCalorie and tvTimer are both absent, only
    // ivCalorie is named, because the break comes at the first failure.
    missingId: {
      id = R.id.gBottom;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view carries the ID.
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

      id = R.id.ivCalorie;
      ImageView ivCalorie = ViewBindings.findChildViewById(rootView, id);
      if (ivCalorie == null) {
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

      id = R.id.ivRunningLogo;
      ImageView ivRunningLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRunningLogo == null) {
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

      id = R.id.llContent;
      // The generic result is cast to LinearLayout on assignment, so a view with this ID but a
      // different class throws ClassCastException rather than being reported as missing.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvCalorie;
      TextView tvCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorie == null) {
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

      // This is the last check; if tvTimer alone is absent, id is R.id.tvTimer at the break, and
      // the message names that resource.
      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups pass, so a missing child is reported
      // ahead of a wrong root type.
      return new LayoutTemplateRunning10Binding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivCalorie, ivDistance, ivLogo, ivPace, ivRunningLogo, ivTempMap, ivTimer, llContent,
          tvCalorie, tvDate, tvDistance, tvPace, tvTimer);
    }
    // getResourceName turns the numeric ID of the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
