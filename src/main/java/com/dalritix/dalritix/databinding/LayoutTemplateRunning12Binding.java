/*
 * Holds typed references to eleven children of an inflated layout with a ConstraintLayout root:
 * four guidelines, four image views and the tvDate, tvDistance and tvTime text views. Callers
 * reach it through inflate, which creates the tree and passes it to bind, or through bind alone on
 * a tree they already have. Lookups run in declaration order and stop at the first missing id with
 * a NullPointerException naming it, so a returned instance never holds a null field.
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

public final class LayoutTemplateRunning12Binding implements ViewBinding {
  /**
   * Root of the bound tree; every public field is a descendant looked up from it.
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
  public final ImageView ivRunningLogo;

  @NonNull
  public final ImageView ivTempMap;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTime;

  /**
   * Reachable only from bind, which supplies the root and the eleven children it found.
   */
  private LayoutTemplateRunning12Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivDistance, @NonNull ImageView ivLogo,
      @NonNull ImageView ivRunningLogo, @NonNull ImageView ivTempMap, @NonNull TextView tvDate,
      @NonNull TextView tvDistance, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivDistance = ivDistance;
    this.ivLogo = ivLogo;
    this.ivRunningLogo = ivRunningLogo;
    this.ivTempMap = ivTempMap;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateRunning12Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout parameters declared on the root element,
    // and the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunning12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root itself, which is what bind
    // expects; attaching happens afterwards through addView, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_template_running_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunning12Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path with id still
    // holding the failing value; if tvDate is absent, the eight earlier lookups succeed and the
    // error reports tvDate.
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is another kind of view, since only its children
      // were checked above.
      return new LayoutTemplateRunning12Binding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivDistance, ivLogo, ivRunningLogo, ivTempMap, tvDate, tvDistance, tvTime);
    }
    // Reached only through a break; the message carries the full resource name, such as
    // package:id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
