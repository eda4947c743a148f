/*
 * Inflates or wraps the team walk progress dialog layout and exposes its root ConstraintLayout and
 * its one ProgressBar. Both inflate overloads end in bind, which looks up the bar by ID and throws
 * if it is absent.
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

public final class DialogTeamWalkProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  private DialogTeamWalkProgressBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogTeamWalkProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamWalkProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind always receives the
    // layout's own root; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_team_walk_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamWalkProgressBinding bind(@NonNull View rootView) {
    String missingId;
    // Leaving this labeled block by break skips the return and reaches the throw, carrying the
    // missing view's resource name.
    missingId: {
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, R.id.pbProgress);
      if (pbProgress == null) {
        missingId = rootView.getResources().getResourceName(R.id.pbProgress);
        break missingId;
      }
      // The cast requires the bound root view to be a ConstraintLayout.
      return new DialogTeamWalkProgressBinding((ConstraintLayout) rootView, pbProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
