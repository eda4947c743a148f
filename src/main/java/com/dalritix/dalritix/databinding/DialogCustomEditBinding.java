/*
 * Binds an editable dialog layout with a LinearLayout root to typed fields: an input EditText, a
 * warning container with its text, a title, and left and right text buttons. Either inflate
 * overload inflates the layout and passes its root to bind. bind finds the six children by id, in
 * the order the fields are declared, and builds the binding only if every one exists. A missing
 * child aborts with a NullPointerException naming that id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Each field points into the single view tree rooted at rootView; nothing is shared between
 * instances.
 */
public final class DialogCustomEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEdit;

  /**
   * A LinearLayout found by id among the root's descendants, separate from the root LinearLayout
   * itself.
   */
  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private; only bind creates instances, after each lookup has succeeded.
   */
  private DialogCustomEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etEdit,
      @NonNull LinearLayout llWarning, @NonNull TextView tvLeftBtn, @NonNull TextView tvRightBtn,
      @NonNull TextView tvTitle, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.etEdit = etEdit;
    this.llWarning = llWarning;
    this.tvLeftBtn = tvLeftBtn;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; the optional addView below
    // keeps that result when attaching.
    View root = inflater.inflate(R.layout.dialog_custom_edit, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On any null lookup, control jumps past the return to the throw, with id left at the failed
    // lookup.
    missingId: {
      id = R.id.et_edit;
      EditText etEdit = ViewBindings.findChildViewById(rootView, id);
      if (etEdit == null) {
        break missingId;
      }

      id = R.id.ll_warning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.tv_left_btn;
      TextView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new DialogCustomEditBinding((LinearLayout) rootView, etEdit, llWarning, tvLeftBtn,
          tvRightBtn, tvTitle, tvWarning);
    }
    // For example, if tv_warning alone is missing, the five earlier lookups succeed and the
    // message carries the resource name for tv_warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
