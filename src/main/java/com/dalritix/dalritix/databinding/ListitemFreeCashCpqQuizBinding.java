/*
 * Gives typed access to the views of a quiz item in the free cash list: an image, four text views
 * and a plain View, under a ConstraintLayout root. The inflate overloads pass the root to bind.
 * bind looks up the six children in field order and only builds the binding if all are present.
 * Otherwise it throws, naming the first missing ID.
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

import com.dalritix.dalritix.R;

public final class ListitemFreeCashCpqQuizBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQuizMain;

  @NonNull
  public final TextView tvQuizBtn;

  @NonNull
  public final TextView tvQuizDescription;

  @NonNull
  public final TextView tvQuizIcon;

  @NonNull
  public final TextView tvQuizTitle;

  /**
   * Declared as a plain View, so the layout can use any view class for this ID.
   */
  @NonNull
  public final View vFilter;

  private ListitemFreeCashCpqQuizBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQuizMain, @NonNull TextView tvQuizBtn,
      @NonNull TextView tvQuizDescription, @NonNull TextView tvQuizIcon,
      @NonNull TextView tvQuizTitle, @NonNull View vFilter) {
    this.rootView = rootView;
    this.ivQuizMain = ivQuizMain;
    this.tvQuizBtn = tvQuizBtn;
    this.tvQuizDescription = tvQuizDescription;
    this.tvQuizIcon = tvQuizIcon;
    this.tvQuizTitle = tvQuizTitle;
    this.vFilter = vFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFreeCashCpqQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFreeCashCpqQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the ConstraintLayout root, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.listitem_free_cash_cpq_quiz, parent, false);
    if (attachToParent) {
      // This requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFreeCashCpqQuizBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so the break points at the right view.
      id = R.id.iv_quiz_main;
      // Because findViewById is generic, a view with this ID that is not an ImageView throws
      // ClassCastException here.
      ImageView ivQuizMain = rootView.findViewById(id);
      if (ivQuizMain == null) {
        break missingId;
      }

      id = R.id.tv_quiz_btn;
      TextView tvQuizBtn = rootView.findViewById(id);
      if (tvQuizBtn == null) {
        break missingId;
      }

      // Lookups run in field order: if tv_quiz_description and tv_quiz_title are both missing, the
      // error names tv_quiz_description.
      id = R.id.tv_quiz_description;
      TextView tvQuizDescription = rootView.findViewById(id);
      if (tvQuizDescription == null) {
        break missingId;
      }

      id = R.id.tv_quiz_icon;
      // The TextView type is checked at the assignment, so the layout must use a TextView (or
      // subclass) for this ID.
      TextView tvQuizIcon = rootView.findViewById(id);
      if (tvQuizIcon == null) {
        break missingId;
      }

      id = R.id.tv_quiz_title;
      TextView tvQuizTitle = rootView.findViewById(id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.v_filter;
      // Any view class passes this check; only a missing view causes the break.
      View vFilter = rootView.findViewById(id);
      if (vFilter == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new ListitemFreeCashCpqQuizBinding((ConstraintLayout) rootView, ivQuizMain, tvQuizBtn,
          tvQuizDescription, tvQuizIcon, tvQuizTitle, vFilter);
    }
    // The resource name for the failing ID makes the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
