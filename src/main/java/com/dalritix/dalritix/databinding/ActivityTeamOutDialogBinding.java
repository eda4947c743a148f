/*
 * Gives typed access to the two text views of the activity_team_out_dialog layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind, which looks up
 * tv_dialog_no and then tv_dialog_yes and, on the first one it misses, throws with that ID's name
 * instead of returning a partial binding.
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

import com.dalritix.dalritix.R;

public final class ActivityTeamOutDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDialogNo;

  @NonNull
  public final TextView tvDialogYes;

  private ActivityTeamOutDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDialogNo, @NonNull TextView tvDialogYes) {
    this.rootView = rootView;
    this.tvDialogNo = tvDialogNo;
    this.tvDialogYes = tvDialogYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes root the layout's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_team_out_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamOutDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tv_dialog_no is missing, id stays R.id.tv_dialog_no and the exception names it even when
    // tv_dialog_yes is also absent.
    missingId: {
      id = R.id.tv_dialog_no;
      TextView tvDialogNo = rootView.findViewById(id);
      if (tvDialogNo == null) {
        break missingId;
      }

      id = R.id.tv_dialog_yes;
      TextView tvDialogYes = rootView.findViewById(id);
      if (tvDialogYes == null) {
        break missingId;
      }

      return new ActivityTeamOutDialogBinding((ConstraintLayout) rootView, tvDialogNo,
          tvDialogYes);
    }
    // Turns the failed numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
