/*
 * Binds the quiz answer-input dialog layout to typed fields under a ConstraintLayout root. The
 * children are an inner edit container, an answer EditText, a close image, a ProgressBar, an
 * answer button, an error text, a title and a divider. inflate creates the tree and passes its
 * root to bind, and bind also accepts a root inflated elsewhere. bind resolves the eight children
 * by id in a fixed order and constructs the binding only when all are found; otherwise it throws,
 * naming the first missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogCpqQuizAnswerInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id below the root; it is a different view from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvAnswerButton;

  @NonNull
  public final TextView tvAnswerError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  /**
   * Called only by bind, after each argument has been found non-null.
   */
  private DialogCpqQuizAnswerInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEdit, @NonNull EditText etAnswer, @NonNull ImageView ivCloseBtn,
      @NonNull ProgressBar progress, @NonNull TextView tvAnswerButton,
      @NonNull TextView tvAnswerError, @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.clEdit = clEdit;
    this.etAnswer = etAnswer;
    this.ivCloseBtn = ivCloseBtn;
    this.progress = progress;
    this.tvAnswerButton = tvAnswerButton;
    this.tvAnswerError = tvAnswerError;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpqQuizAnswerInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned binding's root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpqQuizAnswerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is always the layout root; any
    // requested attach follows as a separate addView.
    View root = inflater.inflate(R.layout.dialog_cpq_quiz_answer_input, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpqQuizAnswerInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup sets the reported id, so if both progress and tv_title are absent,
    // only progress is named.
    missingId: {
      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.et_answer;
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.progress;
      // The ProgressBar is resolved like any other child; bind does not change its visibility or
      // state.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_answer_button;
      TextView tvAnswerButton = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerButton == null) {
        break missingId;
      }

      id = R.id.tv_answer_error;
      TextView tvAnswerError = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast assumes a ConstraintLayout root.
      return new DialogCpqQuizAnswerInputBinding((ConstraintLayout) rootView, clEdit, etAnswer,
          ivCloseBtn, progress, tvAnswerButton, tvAnswerError, tvTitle, vDivider);
    }
    // Reached only through a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
