/*
 * Binds R.layout.transfer_team_dialog, exposing two TextViews, tvCancel and tvUse, under a
 * ConstraintLayout root. Both inflate overloads end in bind, which resolves the two views in that
 * order. If either view is not found, no binding is returned.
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

public final class TransferTeamDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvUse;

  private TransferTeamDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferTeamDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, and the caller decides where its root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferTeamDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transfer_team_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferTeamDialogBinding bind(@NonNull View rootView) {
    int id;
    // id moves from tv_cancel to tv_use as the lookups advance; if tv_cancel is found but tv_use
    // is not, the exception names tv_use.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = rootView.findViewById(id);
      if (tvUse == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new TransferTeamDialogBinding((ConstraintLayout) rootView, tvCancel, tvUse);
    }
    // getResourceName turns the integer ID into its resource name, so the message shows a readable
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
