/*
 * Same binding pattern for the dialog_cash_homt_common_land layout, with five text views and no
 * icon. inflate builds the tree, and bind resolves each id once so the instance can expose the
 * views as final fields. Unlike the common dialog binding there is no ivIcon field, so code shared
 * between the two dialogs cannot reach an icon through this type.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;

public final class DialogCashHomtCommonLandBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, so the land layout's top element must also be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  private DialogCashHomtCommonLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvNegative, @NonNull TextView tvOther,
      @NonNull TextView tvPositive, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvNegative = tvNegative;
    this.tvOther = tvOther;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCashHomtCommonLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashHomtCommonLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only sets layout parameters. The addView below
    // attaches the view when asked, and a non-null parent is needed then.
    View root = inflater.inflate(R.layout.dialog_cash_homt_common_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCashHomtCommonLandBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The first null lookup breaks out with id holding that view's id, and the code after the
    // block turns it into an error.
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCashHomtCommonLandBinding((ConstraintLayout) rootView, tvDescription,
          tvNegative, tvOther, tvPositive, tvTitle);
    }
    // Resolves the id to its resource name for the message; a root with none of the five views
    // reports tvDescription, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
