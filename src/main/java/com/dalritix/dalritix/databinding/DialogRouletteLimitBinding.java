/*
 * Wraps the dialog_roulette_limit layout, a ConstraintLayout root whose one required child is the
 * tvConfirmBtn text view. Every inflate call ends in bind, which returns a binding only when that
 * child is found and throws NullPointerException otherwise.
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

public final class DialogRouletteLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConfirmBtn;

  private DialogRouletteLimitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvConfirmBtn) {
    this.rootView = rootView;
    this.tvConfirmBtn = tvConfirmBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouletteLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params; the view is attached only
    // through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_roulette_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteLimitBinding bind(@NonNull View rootView) {
    // Holds the id of the single lookup for use in the error message.
    int id;
    missingId: {
      id = R.id.tvConfirmBtn;
      TextView tvConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogRouletteLimitBinding((ConstraintLayout) rootView, tvConfirmBtn);
    }
    // Only tvConfirmBtn can be absent here, so its resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
