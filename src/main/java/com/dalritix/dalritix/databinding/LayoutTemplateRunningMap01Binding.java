/*
 * Holds typed references to fourteen children of an inflated layout with a ConstraintLayout root:
 * four guidelines, six image views, the llContent LinearLayout and the tvDistance, tvPace and
 * tvTimer text views. Both inflate overloads create the tree and pass it to bind, which can also
 * wrap a tree inflated elsewhere. bind walks the ids in field order and stops at the first missing
 * one with a NullPointerException naming it, so every field of a returned instance refers to a
 * view found in the tree.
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

public final class LayoutTemplateRunningMap01Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; all public fields are found beneath it.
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
  public final ImageView ivRunningLogo;

  @NonNull
  public final ImageView ivTempMap;

  @NonNull
  public final ImageView ivTimer;

  /**
   * The only container bound here; it is required like every other child, and bind rejects a view
   * under this id that is not a LinearLayout.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so callers get instances only through bind once all fourteen children are found.
   */
  private LayoutTemplateRunningMap01Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivDistance, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPace, @NonNull ImageView ivRunningLogo, @NonNull ImageView ivTempMap,
      @NonNull ImageView ivTimer, @NonNull LinearLayout llContent, @NonNull TextView tvDistance,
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
    this.llContent = llContent;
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
  public static LayoutTemplateRunningMap01Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout parameters are ignored and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunningMap01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the inflated root, not the parent, comes back;
    // a true flag is honoured through addView below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_running_map_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunningMap01Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so the break leaves id on the missing view; if
    // llContent is absent, ten lookups succeed and the error names llContent.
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
      // The generic result is cast to LinearLayout on assignment, so a view of another type under
      // llContent throws ClassCastException here instead of breaking.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      // The cast needs the root itself to be a ConstraintLayout; any other root throws
      // ClassCastException after all children were found.
      return new LayoutTemplateRunningMap01Binding((ConstraintLayout) rootView, gBottom, gEnd,
          gStart, gTop, ivDistance, ivLogo, ivPace, ivRunningLogo, ivTempMap, ivTimer, llContent,
          tvDistance, tvPace, tvTimer);
    }
    // Resolves the failing id to its full name, such as package:id/llContent, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
