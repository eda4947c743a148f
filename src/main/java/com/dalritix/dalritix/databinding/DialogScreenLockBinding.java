/*
 * Binds the dialog_screen_lock layout: a ConstraintLayout root holding one floating action button.
 * The inflate overloads produce the root, and bind confirms that the button exists before exposing
 * it through fabLock.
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

import com.dalritix.dalritix.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DialogScreenLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabLock;

  private DialogScreenLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabLock) {
    this.rootView = rootView;
    this.fabLock = fabLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenLockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent triggers a separate addView, which throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.dialog_screen_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenLockBinding bind(@NonNull View rootView) {
    int id;
    // Only a missing fabLock reaches the break and the error path below.
    missingId: {
      id = R.id.fabLock;
      FloatingActionButton fabLock = ViewBindings.findChildViewById(rootView, id);
      if (fabLock == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new DialogScreenLockBinding((ConstraintLayout) rootView, fabLock);
    }
    // Turns the id into its resource name so the thrown message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
