/*
 * Gives typed access to the views of the layout_template_running_08 resource. Both inflate
 * overloads inflate that layout and pass the root to bind. bind resolves ten child views by ID,
 * one after another, and returns a binding only when all of them are present. Otherwise it throws
 * a NullPointerException that names the first ID not found in lookup order. The fields are final
 * and set once in the private constructor.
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

public final class LayoutTemplateRunning08Binding implements ViewBinding {
  /**
   * getRoot returns this view: the root handed to bind, or the freshly inflated root when an
   * inflate overload was used.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four guideline fields are resolved first in bind, so a layout without them fails before
   * any image or text view is checked.
   */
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
  public final ImageView ivRunningTitle;

  @NonNull
  public final ImageView ivTempMap;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  /**
   * Reached only from bind, after all ten lookups have returned non-null views.
   */
  private LayoutTemplateRunning08Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivDistance, @NonNull ImageView ivLogo,
      @NonNull ImageView ivRunningTitle, @NonNull ImageView ivTempMap, @NonNull TextView tvDate,
      @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivDistance = ivDistance;
    this.ivLogo = ivLogo;
    this.ivRunningTitle = ivRunningTitle;
    this.ivTempMap = ivTempMap;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateRunning08Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root has no parent-derived
    // layout params and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunning08Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; addView below does the attaching instead,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_template_running_08, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunning08Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The label lets any failed lookup leave the block with a single break and land on the throw.
    // The order of the lookups decides which ID is reported: if both ivLogo and tvDistance are
    // absent, only ivLogo is named.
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

      id = R.id.ivDistance;
      // findChildViewById is generic, so the result is cast to ImageView on assignment; a view
      // with this ID but a different class throws ClassCastException here instead of returning
      // null.
      ImageView ivDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivDistance == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivRunningTitle;
      ImageView ivRunningTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivRunningTitle == null) {
        break missingId;
      }

      id = R.id.ivTempMap;
      ImageView ivTempMap = ViewBindings.findChildViewById(rootView, id);
      if (ivTempMap == null) {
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

      // The root is cast only now, after all lookups succeed, so a missing view is reported ahead
      // of a wrong root type.
      return new LayoutTemplateRunning08Binding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivDistance, ivLogo, ivRunningTitle, ivTempMap, tvDate, tvDistance);
    }
    // id holds the ID of the lookup that failed, because each assignment comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
