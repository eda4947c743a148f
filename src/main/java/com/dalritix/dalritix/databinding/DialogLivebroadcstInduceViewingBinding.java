/*
 * Wraps the dialog_livebroadcst_induce_viewing layout, a ConstraintLayout root with a negative and
 * a positive text button. Callers get an instance from inflate, which inflates then binds, or from
 * bind on an existing view. bind finds both buttons first and throws NullPointerException naming
 * the first absent one, so the fields are never null.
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

public final class DialogLivebroadcstInduceViewingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  private DialogLivebroadcstInduceViewingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositiveBtn) {
    this.rootView = rootView;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivebroadcstInduceViewingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivebroadcstInduceViewingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; when attachToParent is true the root is added
    // through parent.addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_livebroadcst_induce_viewing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivebroadcstInduceViewingBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; that value reaches the error message after a break.
    int id;
    missingId: {
      // tvNegativeBtn is looked up before tvPositiveBtn, so when both are absent the error names
      // the negative button.
      id = R.id.tvNegativeBtn;
      TextView tvNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeBtn == null) {
        break missingId;
      }
      id = R.id.tvPositiveBtn;
      TextView tvPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveBtn == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if the layout root is
      // a different type.
      return new DialogLivebroadcstInduceViewingBinding((ConstraintLayout) rootView, tvNegativeBtn, tvPositiveBtn);
    }
    // Resolves the failing id to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
