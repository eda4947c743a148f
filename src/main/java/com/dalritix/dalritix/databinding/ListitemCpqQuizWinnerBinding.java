/*
 * Binds a quiz-winner row with a user photo ImageView and name and point TextViews inside a
 * ConstraintLayout root. The inflate overloads produce the root view and defer to bind. bind
 * checks the three children in order and returns an immutable holder, or throws naming the first
 * missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemCpqQuizWinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUserPhoto;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPoint;

  private ListitemCpqQuizWinnerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUserPhoto, @NonNull TextView tvUserName, @NonNull TextView tvUserPoint) {
    this.rootView = rootView;
    this.ivUserPhoto = ivUserPhoto;
    this.tvUserName = tvUserName;
    this.tvUserPoint = tvUserPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCpqQuizWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCpqQuizWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_cpq_quiz_winner, parent, false);
    if (attachToParent) {
      // Callers asking to attach must pass a non-null parent, since addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCpqQuizWinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivUserPhoto;
      ImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }
      // Checked last, so it is reported only when the photo and name views were both found.
      id = R.id.tvUserPoint;
      TextView tvUserPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPoint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ListitemCpqQuizWinnerBinding((ConstraintLayout) rootView, ivUserPhoto, tvUserName, tvUserPoint);
    }
    // getResourceName resolves the failing numeric id to its name through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
