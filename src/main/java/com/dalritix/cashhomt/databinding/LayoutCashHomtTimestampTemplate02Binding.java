/*
 * Binds the layout_cash_homt_timestamp_template_02 layout, exposing a text logo image and three
 * text views under a ConstraintLayout root. Callers get an instance only through inflate or bind,
 * and inflate creates the views and delegates to bind. bind looks up the four required children in
 * turn and throws NullPointerException naming the first one absent. No field of a returned binding
 * is null.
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

public final class LayoutCashHomtTimestampTemplate02Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTextLogo;

  @NonNull
  public final TextView tvProgramCount;

  @NonNull
  public final TextView tvProgramKcal;

  @NonNull
  public final TextView tvProgramTotalTime;

  private LayoutCashHomtTimestampTemplate02Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTextLogo, @NonNull TextView tvProgramCount,
      @NonNull TextView tvProgramKcal, @NonNull TextView tvProgramTotalTime) {
    this.rootView = rootView;
    this.ivTextLogo = ivTextLogo;
    this.tvProgramCount = tvProgramCount;
    this.tvProgramKcal = tvProgramKcal;
    this.tvProgramTotalTime = tvProgramTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate02Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate02Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, as in the one-argument overload. The
    // root is built unattached and added afterwards.
    View root = inflater.inflate(R.layout.layout_cash_homt_timestamp_template_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after an attach, the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate02Binding bind(@NonNull View rootView) {
    // For a missing required view, id holds its resource id.
    int id;
    // id is overwritten before each lookup. If ivTextLogo is found but tvProgramCount is not, the
    // break leaves id at R.id.tvProgramCount, and tvProgramKcal is never looked up.
    missingId: {
      id = R.id.ivTextLogo;
      ImageView ivTextLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTextLogo == null) {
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

      id = R.id.tvProgramTotalTime;
      TextView tvProgramTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTotalTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed.
      return new LayoutCashHomtTimestampTemplate02Binding((ConstraintLayout) rootView, ivTextLogo,
          tvProgramCount, tvProgramKcal, tvProgramTotalTime);
    }
    // Resolves the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
