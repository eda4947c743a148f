/*
 * Wraps the root ConstraintLayout of the running-map-03 template layout and keeps no child view
 * references. Both inflate overloads build the view tree and hand its root to bind, which only
 * checks and casts it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalritix.dalritix.R;

public final class LayoutTemplateRunningMap03Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutTemplateRunningMap03Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateRunningMap03Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunningMap03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent; attaching is
    // then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_running_map_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunningMap03Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new LayoutTemplateRunningMap03Binding((ConstraintLayout) rootView);
  }
}
