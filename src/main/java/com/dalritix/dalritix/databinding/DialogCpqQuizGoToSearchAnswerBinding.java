/*
 * Binds the quiz go-to-search-answer dialog layout to typed fields: a ConstraintLayout holding a
 * bulb image, a close image, a button text and a title. inflate builds the tree and passes its
 * root to bind. bind looks up the four children and either returns a binding that holds them or
 * throws a NullPointerException with the missing view's resource name.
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

public final class DialogCpqQuizGoToSearchAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBulb;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final TextView tvGoToSearchAnswerBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private DialogCpqQuizGoToSearchAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBulb, @NonNull ImageView ivCloseBtn,
      @NonNull TextView tvGoToSearchAnswerBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBulb = ivBulb;
    this.ivCloseBtn = ivCloseBtn;
    this.tvGoToSearchAnswerBtn = tvGoToSearchAnswerBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpqQuizGoToSearchAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the root gets no container layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpqQuizGoToSearchAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the inflated root itself is returned and bound; the parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_cpq_quiz_go_to_search_answer, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws from addView, so a parent is required whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpqQuizGoToSearchAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is bulb, close, button, title; the first lookup that returns null decides
    // which name the exception reports.
    missingId: {
      id = R.id.ivBulb;
      ImageView ivBulb = ViewBindings.findChildViewById(rootView, id);
      if (ivBulb == null) {
        break missingId;
      }

      id = R.id.ivCloseBtn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.tvGoToSearchAnswerBtn;
      TextView tvGoToSearchAnswerBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSearchAnswerBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four children are present at this point; the cast still fails if the root is not a
      // ConstraintLayout.
      return new DialogCpqQuizGoToSearchAnswerBinding((ConstraintLayout) rootView, ivBulb,
          ivCloseBtn, tvGoToSearchAnswerBtn, tvTitle);
    }
    // Converts the failing id to its resource name, so the error names a view instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
