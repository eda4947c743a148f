/*
 * Wraps the dialog_image_notice layout, whose root must be a ConstraintLayout, and exposes its
 * notice image, bottom info row, divider and two text buttons as non-null fields. Both inflate
 * overloads end in bind, and bind looks up every child before it constructs anything, so an
 * instance never holds a partly bound layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class DialogImageNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoticeImg;

  @NonNull
  public final LinearLayout llBottomInfo;

  @NonNull
  public final TextView tvCloseBtn;

  @NonNull
  public final TextView tvNoAgainBtn;

  @NonNull
  public final View vDivider;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogImageNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNoticeImg, @NonNull LinearLayout llBottomInfo, @NonNull TextView tvCloseBtn, @NonNull TextView tvNoAgainBtn, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivNoticeImg = ivNoticeImg;
    this.llBottomInfo = llBottomInfo;
    this.tvCloseBtn = tvCloseBtn;
    this.tvNoAgainBtn = tvNoAgainBtn;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only so it can supply layout params for the root. Attaching is
    // done by the next step instead, so attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_image_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageNoticeBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup that just ran, so breaking out of the labelled block
    // leaves the absent view's id for the error message.
    int id;
    missingId: {
      id = R.id.ivNoticeImg;
      // Lookups run in field order and stop at the first absent view; the later ones are then
      // never tried.
      ImageView ivNoticeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeImg == null) {
        break missingId;
      }
      id = R.id.llBottomInfo;
      LinearLayout llBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBottomInfo == null) {
        break missingId;
      }
      id = R.id.tvCloseBtn;
      TextView tvCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBtn == null) {
        break missingId;
      }
      id = R.id.tvNoAgainBtn;
      TextView tvNoAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAgainBtn == null) {
        break missingId;
      }
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even if all
      // five children were found.
      return new DialogImageNoticeBinding((ConstraintLayout) rootView, ivNoticeImg, llBottomInfo, tvCloseBtn, tvNoAgainBtn, vDivider);
    }
    // If ivNoticeImg is absent, id still equals R.id.ivNoticeImg, so the message names that entry
    // in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
