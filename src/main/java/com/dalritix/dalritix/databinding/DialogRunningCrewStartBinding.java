/*
 * Wraps the dialog_running_crew_start layout, whose only looked-up child is a Lottie animation
 * view under a ConstraintLayout root. inflate produces the root and bind checks for that one
 * child, throwing if it is missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class DialogRunningCrewStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavRunningStart;

  private DialogRunningCrewStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavRunningStart) {
    this.rootView = rootView;
    this.lavRunningStart = lavRunningStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRunningCrewStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRunningCrewStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_running_crew_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRunningCrewStartBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way out of this block without returning is lavRunningStart
    // being absent.
    missingId: {
      id = R.id.lavRunningStart;
      LottieAnimationView lavRunningStart = ViewBindings.findChildViewById(rootView, id);
      if (lavRunningStart == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogRunningCrewStartBinding((ConstraintLayout) rootView, lavRunningStart);
    }
    // Reports the missing id by resource name instead of returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
