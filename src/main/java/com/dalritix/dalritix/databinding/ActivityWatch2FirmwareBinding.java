/*
 * Holds typed references to the views of the watch firmware layout, whose root is a LinearLayout.
 * inflate builds the layout and hands its root to bind. bind looks up all nineteen child views by
 * ID in declaration order, then either constructs the binding or throws naming the first missing
 * one. This layout has no included sub-layouts, so every field is a plain view. Fields are final
 * and set once, so an instance stays tied to the tree it was bound to, and a re-inflated layout
 * needs a new binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;

public final class ActivityWatch2FirmwareBinding implements ViewBinding {
  /**
   * Private. getRoot returns it as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btn1 through btn5 are looked up first in bind and in numeric order, so if several are absent
   * the error names the lowest-numbered one.
   */
  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  /**
   * Both Group fields are ConstraintLayout helpers that reference other views by ID. Setting a
   * Group's visibility applies to those referenced views rather than to children it contains.
   */
  @NonNull
  public final Group gUpdateGuide;

  @NonNull
  public final Group gUpdateProgress;

  @NonNull
  public final LinearLayout llUiStepTest;

  /**
   * findChildViewById returns a generic type. A view of another class under this ID fails with
   * ClassCastException at the assignment in bind, not at the lookup.
   */
  @NonNull
  public final CircleProgressView progress;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPercentUnit;

  @NonNull
  public final TextView tvTopMsg;

  @NonNull
  public final TextView tvUpdateBtn;

  @NonNull
  public final TextView tvUpdateDesc;

  @NonNull
  public final ImageView vCenterBg;

  @NonNull
  public final View vGradientTop;

  /**
   * Reached only from bind, after all nineteen lookups have returned non-null views.
   */
  private ActivityWatch2FirmwareBinding(@NonNull LinearLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull TextView btn3, @NonNull TextView btn4, @NonNull TextView btn5,
      @NonNull Group gUpdateGuide, @NonNull Group gUpdateProgress,
      @NonNull LinearLayout llUiStepTest, @NonNull CircleProgressView progress,
      @NonNull TextView tvCenterTitle, @NonNull TextView tvContent, @NonNull TextView tvDescription,
      @NonNull TextView tvPercent, @NonNull TextView tvPercentUnit, @NonNull TextView tvTopMsg,
      @NonNull TextView tvUpdateBtn, @NonNull TextView tvUpdateDesc, @NonNull ImageView vCenterBg,
      @NonNull View vGradientTop) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.gUpdateGuide = gUpdateGuide;
    this.gUpdateProgress = gUpdateProgress;
    this.llUiStepTest = llUiStepTest;
    this.progress = progress;
    this.tvCenterTitle = tvCenterTitle;
    this.tvContent = tvContent;
    this.tvDescription = tvDescription;
    this.tvPercent = tvPercent;
    this.tvPercentUnit = tvPercentUnit;
    this.tvTopMsg = tvTopMsg;
    this.tvUpdateBtn = tvUpdateBtn;
    this.tvUpdateDesc = tvUpdateDesc;
    this.vCenterBg = vCenterBg;
    this.vGradientTop = vGradientTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatch2FirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatch2FirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens through the explicit addView below, so
    // the parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_watch2_firmware, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatch2FirmwareBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it still names the view that failed. For
    // example, if btn1 to btn4 exist but btn5 does not, id equals R.id.btn5 when control leaves
    // the block, and the thrown message names that resource.
    missingId: {
      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      TextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      TextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.g_update_guide;
      Group gUpdateGuide = ViewBindings.findChildViewById(rootView, id);
      if (gUpdateGuide == null) {
        break missingId;
      }

      id = R.id.g_update_progress;
      Group gUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (gUpdateProgress == null) {
        break missingId;
      }

      id = R.id.ll_ui_step_test;
      LinearLayout llUiStepTest = ViewBindings.findChildViewById(rootView, id);
      if (llUiStepTest == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_percent_unit;
      TextView tvPercentUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentUnit == null) {
        break missingId;
      }

      id = R.id.tv_top_msg;
      TextView tvTopMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMsg == null) {
        break missingId;
      }

      id = R.id.tv_update_btn;
      TextView tvUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBtn == null) {
        break missingId;
      }

      id = R.id.tv_update_desc;
      TextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      id = R.id.v_center_bg;
      ImageView vCenterBg = ViewBindings.findChildViewById(rootView, id);
      if (vCenterBg == null) {
        break missingId;
      }

      id = R.id.v_gradient_top;
      View vGradientTop = ViewBindings.findChildViewById(rootView, id);
      if (vGradientTop == null) {
        break missingId;
      }

      // Casts the given view to LinearLayout, so binding a root of a different class throws
      // ClassCastException after all lookups pass.
      return new ActivityWatch2FirmwareBinding((LinearLayout) rootView, btn1, btn2, btn3, btn4,
          btn5, gUpdateGuide, gUpdateProgress, llUiStepTest, progress, tvCenterTitle, tvContent,
          tvDescription, tvPercent, tvPercentUnit, tvTopMsg, tvUpdateBtn, tvUpdateDesc, vCenterBg,
          vGradientTop);
    }
    // Converts the failing integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
