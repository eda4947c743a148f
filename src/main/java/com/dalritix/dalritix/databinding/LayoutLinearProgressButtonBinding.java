/*
 * Binds the layout_linear_progress_button layout: a ConstraintLayout root with a Material
 * LinearProgressIndicator and a progress text view. The no-parent inflate forwards to the
 * three-argument one, which inflates the layout and passes its root to bind. bind looks up the
 * indicator and then the text view by id, and throws, naming the first one missing, if either is
 * absent.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class LayoutLinearProgressButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView tvProgressText;

  private LayoutLinearProgressButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator progress, @NonNull TextView tvProgressText) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvProgressText = tvProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinearProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinearProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_linear_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinearProgressButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // progress is looked up first, so if both children are missing, the message names progress.
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvProgressText;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutLinearProgressButtonBinding((ConstraintLayout) rootView, progress,
          tvProgressText);
    }
    // id still holds the id of the lookup that returned null. getResourceName turns it into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
