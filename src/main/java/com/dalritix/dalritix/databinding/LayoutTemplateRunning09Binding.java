/*
 * Gives typed access to the views of the layout_template_running_09 resource. Inflation goes
 * through either inflate overload, which passes the new root to bind; callers with an existing
 * view call bind directly. bind checks fourteen child views by ID in a fixed sequence and builds
 * the binding only if all are present. The first absent ID stops the sequence and is reported by
 * its resource name in a NullPointerException.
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

public final class LayoutTemplateRunning09Binding implements ViewBinding {
  /**
   * Declared as ConstraintLayout because bind casts the incoming root to that type; a root of
   * another class throws ClassCastException once all lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline, image and text fields are public and final; they point at views inside rootView
   * and stay valid only as long as that tree does.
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
  public final ImageView ivPace;

  @NonNull
  public final ImageView ivRunningLogo;

  @NonNull
  public final ImageView ivTempMap;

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
   * Private, so the only route to an instance is bind, which checks each of the fourteen views
   * before calling it.
   */
  private LayoutTemplateRunning09Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivDistance, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPace, @NonNull ImageView ivRunningLogo, @NonNull ImageView ivTempMap,
      @NonNull ImageView ivTimer, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvPace, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivDistance = ivDistance;
    this.ivLogo = ivLogo;
    this.ivPace = ivPace;
    this.ivRunningLogo = ivRunningLogo;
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

  @NonNull
  public static LayoutTemplateRunning09Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached, without layout params derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunning09Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false gives the root layout params suited to that parent without
    // adding it; the addView below then adds it when asked, and needs parent to be non-null in
    // that case.
    View root = inflater.inflate(R.layout.layout_template_running_09, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunning09Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The sequence visits the four guidelines, then six image views, then four text views. A break
    // from any step skips the constructor call and continues at the name lookup below the block.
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
      // The generic lookup casts to the declared type on assignment, so a view with this ID but
      // the wrong class throws ClassCastException rather than being treated as missing.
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

      // For example, if ivPace is found but ivRunningLogo is not, id equals R.id.ivRunningLogo
      // when the break runs, and the exception names that resource.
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

      // This is the last lookup, so reaching the return means all fourteen references are
      // non-null.
      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is cast here, after every child check, so a missing child is reported ahead of a
      // wrong root type.
      return new LayoutTemplateRunning09Binding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivDistance, ivLogo, ivPace, ivRunningLogo, ivTempMap, ivTimer, tvDate, tvDistance,
          tvPace, tvTimer);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
