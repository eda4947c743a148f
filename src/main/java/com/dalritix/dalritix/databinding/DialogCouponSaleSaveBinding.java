/*
 * Binds the coupon-sale save dialog layout to typed fields: a ConstraintLayout holding three text
 * buttons and two divider views. Both inflate overloads lead into bind, which resolves the five
 * children by id in a fixed order. It then either builds the binding or throws, naming the first
 * view that is absent. Nothing is shared between instances; each call produces its own references
 * to one view tree.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogCouponSaleSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEditSave;

  @NonNull
  public final TextView tvOk;

  /**
   * Typed as a plain View, since bind only checks that a view with this id exists and assumes no
   * widget type.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineButton;

  private DialogCouponSaleSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvEditSave, @NonNull TextView tvOk,
      @NonNull View vLine, @NonNull View vLineButton) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvEditSave = tvEditSave;
    this.tvOk = tvOk;
    this.vLine = vLine;
    this.vLineButton = vLineButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponSaleSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponSaleSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so the method always gets the inflated root, not the
    // parent; the manual addView below covers the attach case.
    View root = inflater.inflate(R.layout.dialog_coupon_sale_save, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponSaleSaveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break anywhere in this block lands on the throw, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEditSave;
      TextView tvEditSave = ViewBindings.findChildViewById(rootView, id);
      if (tvEditSave == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLineButton;
      View vLineButton = ViewBindings.findChildViewById(rootView, id);
      if (vLineButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogCouponSaleSaveBinding((ConstraintLayout) rootView, tvCancel, tvEditSave,
          tvOk, vLine, vLineButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
