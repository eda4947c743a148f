/*
 * Wraps the dialog_roulette_no_back layout, a ConstraintLayout root with two text buttons,
 * tvCancelBtn and tvExitBtn. inflate creates the views and hands them to bind, which locates both
 * buttons and throws NullPointerException for the first one absent, so a returned binding always
 * has both fields set.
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

public final class DialogRouletteNoBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvExitBtn;

  private DialogRouletteNoBackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancelBtn, @NonNull TextView tvExitBtn) {
    this.rootView = rootView;
    this.tvCancelBtn = tvCancelBtn;
    this.tvExitBtn = tvExitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteNoBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouletteNoBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only provides layout params, and attaching
    // through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_roulette_no_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteNoBackBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress for the error below.
    int id;
    missingId: {
      // tvCancelBtn is checked first, so if both buttons are absent the error names tvCancelBtn.
      id = R.id.tvCancelBtn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }
      id = R.id.tvExitBtn;
      TextView tvExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvExitBtn == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the cast requires a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new DialogRouletteNoBackBinding((ConstraintLayout) rootView, tvCancelBtn, tvExitBtn);
    }
    // Uses getResourceName to turn the id into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
