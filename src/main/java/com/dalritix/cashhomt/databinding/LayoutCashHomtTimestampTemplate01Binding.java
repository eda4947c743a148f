/*
 * Binds the layout_cash_homt_timestamp_template_01 layout, exposing a logo image and five text
 * views under a ConstraintLayout root. inflate creates the hierarchy and passes its root to bind.
 * bind can also be called on a hierarchy inflated elsewhere. Every child is required: bind checks
 * them one by one and throws on the first one absent, so a returned binding has all six fields
 * non-null.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;

public final class LayoutCashHomtTimestampTemplate01Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSymbolLogo;

  @NonNull
  public final TextView tvProgramCompletedDate;

  @NonNull
  public final TextView tvProgramCount;

  @NonNull
  public final TextView tvProgramKcal;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvProgramTotalTime;

  private LayoutCashHomtTimestampTemplate01Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSymbolLogo, @NonNull TextView tvProgramCompletedDate,
      @NonNull TextView tvProgramCount, @NonNull TextView tvProgramKcal,
      @NonNull TextView tvProgramName, @NonNull TextView tvProgramTotalTime) {
    this.rootView = rootView;
    this.ivSymbolLogo = ivSymbolLogo;
    this.tvProgramCompletedDate = tvProgramCompletedDate;
    this.tvProgramCount = tvProgramCount;
    this.tvProgramKcal = tvProgramKcal;
    this.tvProgramName = tvProgramName;
    this.tvProgramTotalTime = tvProgramTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate01Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate01Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while attachment is left to
    // the explicit step below.
    View root = inflater.inflate(R.layout.layout_cash_homt_timestamp_template_01, parent, false);
    // The view is added to parent before bind runs. If bind then throws, the unbound root stays in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate01Binding bind(@NonNull View rootView) {
    // For a missing required view, id holds its resource id.
    int id;
    // Checks follow field order. If tvProgramKcal and tvProgramName are both absent, the break
    // comes at tvProgramKcal and only that name appears in the message.
    missingId: {
      id = R.id.ivSymbolLogo;
      ImageView ivSymbolLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSymbolLogo == null) {
        break missingId;
      }

      id = R.id.tvProgramCompletedDate;
      TextView tvProgramCompletedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramCompletedDate == null) {
        break missingId;
      }

      id = R.id.tvProgramCount;
      TextView tvProgramCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramCount == null) {
        break missingId;
      }

      id = R.id.tvProgramKcal;
      TextView tvProgramKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramKcal == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvProgramTotalTime;
      TextView tvProgramTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTotalTime == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so missing children are reported
      // ahead of a wrong root type.
      return new LayoutCashHomtTimestampTemplate01Binding((ConstraintLayout) rootView, ivSymbolLogo,
          tvProgramCompletedDate, tvProgramCount, tvProgramKcal, tvProgramName,
          tvProgramTotalTime);
    }
    // The message carries the resource name of the view that was not found, not its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
