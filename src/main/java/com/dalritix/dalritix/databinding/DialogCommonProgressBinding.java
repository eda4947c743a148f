/*
 * Wraps the dialog_common_progress layout: a ConstraintLayout root with one ProgressBar. inflate
 * creates the tree, and bind looks up pbProgress, returning the holder if it exists and otherwise
 * throwing a NullPointerException that carries that id's resource name.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogCommonProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final and non-null, since bind throws before construction when the bar is absent.
   */
  @NonNull
  public final ProgressBar pbProgress;

  private DialogCommonProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes layout params only. addView runs only when attachToParent is
    // true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      // With a single lookup, the only failure path names pbProgress. The ConstraintLayout cast is
      // checked only after the bar is found.
      return new DialogCommonProgressBinding((ConstraintLayout) rootView, pbProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
