/*
 * Holds direct references to the views of the layout_template_underline_list layout, so callers do
 * not repeat lookups. The inflate overloads inflate that layout and hand its root to bind. bind
 * looks up twenty required child views by id in a fixed order and builds the object only when all
 * of them are present. Otherwise the first id not found is turned into its resource name and
 * reported in a NullPointerException. The root must be a ConstraintLayout, because bind casts it
 * to one.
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

public final class LayoutTemplateUnderlineListBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gCenterEnd;

  @NonNull
  public final Guideline gCenterStart;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivIconKcal;

  @NonNull
  public final ImageView ivIconMeter;

  @NonNull
  public final ImageView ivIconMin;

  @NonNull
  public final ImageView ivIconShoes;

  @NonNull
  public final ImageView ivKcalLine;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMinLine;

  @NonNull
  public final ImageView ivStepLine;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepKcal;

  @NonNull
  public final TextView tvStepMeter;

  @NonNull
  public final TextView tvStepMin;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   * The order of arguments follows the field order, and many of them share a type, so a swap would
   * still compile.
   */
  private LayoutTemplateUnderlineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gCenterEnd, @NonNull Guideline gCenterStart,
      @NonNull Guideline gEnd, @NonNull Guideline gStart, @NonNull Guideline gTop,
      @NonNull ImageView ivIconKcal, @NonNull ImageView ivIconMeter, @NonNull ImageView ivIconMin,
      @NonNull ImageView ivIconShoes, @NonNull ImageView ivKcalLine, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMinLine, @NonNull ImageView ivStepLine, @NonNull TextView tvDate,
      @NonNull TextView tvStep, @NonNull TextView tvStepKcal, @NonNull TextView tvStepMeter,
      @NonNull TextView tvStepMin, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gCenterEnd = gCenterEnd;
    this.gCenterStart = gCenterStart;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivIconKcal = ivIconKcal;
    this.ivIconMeter = ivIconMeter;
    this.ivIconMin = ivIconMin;
    this.ivIconShoes = ivIconShoes;
    this.ivKcalLine = ivKcalLine;
    this.ivLogo = ivLogo;
    this.ivMinLine = ivMinLine;
    this.ivStepLine = ivStepLine;
    this.tvDate = tvDate;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMin = tvStepMin;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateUnderlineListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller attaches getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateUnderlineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the layout's own root rather than
    // parent. parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.layout_template_underline_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException. The tree is added before bind runs, so it stays in parent even if
      // bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateUnderlineListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it. Reaching the
    // return means all twenty views were found.
    missingId: {
      id = R.id.gBottom;
      // findChildViewById searches the root's descendants, and the result is cast to the declared
      // type at this assignment. A view of another type under this id therefore throws
      // ClassCastException, not the missing-view error.
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gCenterEnd;
      Guideline gCenterEnd = ViewBindings.findChildViewById(rootView, id);
      if (gCenterEnd == null) {
        break missingId;
      }

      id = R.id.gCenterStart;
      Guideline gCenterStart = ViewBindings.findChildViewById(rootView, id);
      if (gCenterStart == null) {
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

      id = R.id.ivIconKcal;
      ImageView ivIconKcal = ViewBindings.findChildViewById(rootView, id);
      if (ivIconKcal == null) {
        break missingId;
      }

      id = R.id.ivIconMeter;
      ImageView ivIconMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMeter == null) {
        break missingId;
      }

      id = R.id.ivIconMin;
      ImageView ivIconMin = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMin == null) {
        break missingId;
      }

      id = R.id.ivIconShoes;
      ImageView ivIconShoes = ViewBindings.findChildViewById(rootView, id);
      if (ivIconShoes == null) {
        break missingId;
      }

      id = R.id.ivKcalLine;
      ImageView ivKcalLine = ViewBindings.findChildViewById(rootView, id);
      if (ivKcalLine == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivMinLine;
      ImageView ivMinLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMinLine == null) {
        break missingId;
      }

      id = R.id.ivStepLine;
      ImageView ivStepLine = ViewBindings.findChildViewById(rootView, id);
      if (ivStepLine == null) {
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

      id = R.id.tvStepKcal;
      TextView tvStepKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvStepKcal == null) {
        break missingId;
      }

      id = R.id.tvStepMeter;
      TextView tvStepMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMeter == null) {
        break missingId;
      }

      id = R.id.tvStepMin;
      TextView tvStepMin = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMin == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Any other type
      // throws ClassCastException here, after all lookups have succeeded.
      return new LayoutTemplateUnderlineListBinding((ConstraintLayout) rootView, gBottom,
          gCenterEnd, gCenterStart, gEnd, gStart, gTop, ivIconKcal, ivIconMeter, ivIconMin,
          ivIconShoes, ivKcalLine, ivLogo, ivMinLine, ivStepLine, tvDate, tvStep, tvStepKcal,
          tvStepMeter, tvStepMin, tvTime);
    }
    // Reached only through a break, when id holds the first id not found. For example, if every
    // view up to tvStepKcal exists but tvStepKcal does not, the message names tvStepKcal's
    // resource and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, before any caller can use a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
