/*
 * Gives typed access to the title, content, close text and underline views of the
 * activity_permission_denied_dialog layout, whose root is a ConstraintLayout. Both inflate
 * overloads end in bind, which resolves the four views by id under the root and builds the binding
 * only when every one is found; otherwise it throws NullPointerException naming the missing id.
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

public final class ActivityPermissionDeniedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDialogClose;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View vUnderline;

  private ActivityPermissionDeniedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDialogClose, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.tvDialogClose = tvDialogClose;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.vUnderline = vUnderline;
  }

  /**
   * Returns the ConstraintLayout that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDeniedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDeniedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so parent's layout params are
    // applied and addView alone does the attaching; a null parent with attachToParent true fails
    // in addView.
    View root = inflater.inflate(R.layout.activity_permission_denied_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDeniedDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // For example, with tv_dialog_content absent the block exits after the second lookup, and the
    // error reads Missing required view with ID: followed by that id's full resource name.
    missingId: {
      id = R.id.tv_dialog_close;
      TextView tvDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // The root is cast, so it must be a ConstraintLayout or a ClassCastException follows.
      return new ActivityPermissionDeniedDialogBinding((ConstraintLayout) rootView, tvDialogClose,
          tvDialogContent, tvDialogTitle, vUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
