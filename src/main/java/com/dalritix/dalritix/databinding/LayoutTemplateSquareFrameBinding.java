/*
 * Holds references to the views of the square-frame template layout: four guidelines, four
 * edge-line images, a logo image and date, step and time text views. inflate builds the tree from
 * layout_template_square_frame and passes it to bind. bind looks each required child up by id in a
 * fixed order and returns a filled instance only when all twelve are found. A missing child ends
 * the search and raises NullPointerException naming that id. The fields are final and set once by
 * the private constructor.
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

public final class LayoutTemplateSquareFrameBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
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
  public final ImageView ivBottomLine;

  @NonNull
  public final ImageView ivEndLine;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivStartLine;

  @NonNull
  public final ImageView ivTopLine;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTime;

  private LayoutTemplateSquareFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivBottomLine, @NonNull ImageView ivEndLine,
      @NonNull ImageView ivLogo, @NonNull ImageView ivStartLine, @NonNull ImageView ivTopLine,
      @NonNull TextView tvDate, @NonNull TextView tvStep, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivBottomLine = ivBottomLine;
    this.ivEndLine = ivEndLine;
    this.ivLogo = ivLogo;
    this.ivStartLine = ivStartLine;
    this.ivTopLine = ivTopLine;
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
  public static LayoutTemplateSquareFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated with no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateSquareFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the inflater uses the parent only
    // for layout params; when attachToParent is true the root is added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_template_square_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateSquareFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gBottom;
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and stop at the first null, leaving id on the view that failed.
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

      id = R.id.ivBottomLine;
      ImageView ivBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLine == null) {
        break missingId;
      }

      id = R.id.ivEndLine;
      ImageView ivEndLine = ViewBindings.findChildViewById(rootView, id);
      if (ivEndLine == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivStartLine;
      ImageView ivStartLine = ViewBindings.findChildViewById(rootView, id);
      if (ivStartLine == null) {
        break missingId;
      }

      id = R.id.ivTopLine;
      ImageView ivTopLine = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLine == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The step text is found under the id tv_step, unlike the camel-case ids around it, so the
      // layout must use that exact id or bind fails here.
      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root must itself be a ConstraintLayout
      // or this cast throws ClassCastException.
      return new LayoutTemplateSquareFrameBinding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivBottomLine, ivEndLine, ivLogo, ivStartLine, ivTopLine, tvDate, tvStep, tvTime);
    }
    // Reached only through a break: if ivEndLine were missing, id would hold R.id.ivEndLine and
    // its resource name would follow the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
