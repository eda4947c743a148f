/*
 * Wraps the dialog_common layout: a ConstraintLayout root holding a LinearLayout, two TextView
 * buttons and two divider Views. inflate creates the tree and delegates to bind, which looks up
 * the five children one after another. bind either builds an immutable holder or throws for the
 * first id that has no view.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDividerVertical;

  /**
   * Only bind calls this, so no field can hold null.
   */
  private DialogCommonBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBlock,
      @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositiveBtn, @NonNull View vDivider,
      @NonNull View vDividerVertical) {
    this.rootView = rootView;
    this.llBlock = llBlock;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
    this.vDivider = vDivider;
    this.vDividerVertical = vDividerVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the layout params from the parent. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null result leaves the labeled block through break. Falling out of the block is the only
    // route to the throw below, and returning from inside it skips the throw.
    missingId: {
      id = R.id.ll_block;
      LinearLayout llBlock = ViewBindings.findChildViewById(rootView, id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.tv_negative_btn;
      TextView tvNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeBtn == null) {
        break missingId;
      }

      id = R.id.tv_positive_btn;
      TextView tvPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveBtn == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_divider_vertical;
      View vDividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (vDividerVertical == null) {
        break missingId;
      }

      // If ll_block and both buttons exist but v_divider does not, control never reaches this
      // line, and id equals R.id.v_divider when the error is built.
      return new DialogCommonBinding((ConstraintLayout) rootView, llBlock, tvNegativeBtn,
          tvPositiveBtn, vDivider, vDividerVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
