/*
 * Wraps the dialog_roulette_winner layout, a ConstraintLayout root holding a Lottie animation
 * view, a confirm button, and description and winner-point text views. Both inflate overloads
 * inflate and then call bind, which searches for all four children in declared order. It
 * constructs the binding only when every one is found; otherwise it throws NullPointerException
 * naming the first absent view.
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
import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class DialogRouletteWinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Lottie animation view from the layout; nothing here starts or configures the animation.
   */
  @NonNull
  public final LottieAnimationView lavFirecracker;

  @NonNull
  public final TextView tvConfirmBtn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvWinnerPoint;

  private DialogRouletteWinnerBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lavFirecracker, @NonNull TextView tvConfirmBtn, @NonNull TextView tvDescription, @NonNull TextView tvWinnerPoint) {
    this.rootView = rootView;
    this.lavFirecracker = lavFirecracker;
    this.tvConfirmBtn = tvConfirmBtn;
    this.tvDescription = tvDescription;
    this.tvWinnerPoint = tvWinnerPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouletteWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params during inflation. The explicit addView below
    // performs any attaching, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_roulette_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteWinnerBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that a break carries the id that was not found.
    int id;
    missingId: {
      // Search order is lavFirecracker, tvConfirmBtn, tvDescription, tvWinnerPoint; any views
      // after the first absent one are skipped.
      id = R.id.lavFirecracker;
      LottieAnimationView lavFirecracker = ViewBindings.findChildViewById(rootView, id);
      if (lavFirecracker == null) {
        break missingId;
      }
      id = R.id.tvConfirmBtn;
      TextView tvConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBtn == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.tvWinnerPoint;
      TextView tvWinnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerPoint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogRouletteWinnerBinding((ConstraintLayout) rootView, lavFirecracker, tvConfirmBtn, tvDescription, tvWinnerPoint);
    }
    // If only tvWinnerPoint is absent, the first three lookups pass and the message reports
    // tvWinnerPoint's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
