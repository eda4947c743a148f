package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the views of the text-field dialog layout. Every field is non-null once bind returns.
 */
public final class LayoutDialogCommonInsertTextFieldShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText reasonEdit;

  @NonNull
  public final TextView reasonLengthText;

  private LayoutDialogCommonInsertTextFieldShoppingLiveViewerBinding(
      @NonNull FrameLayout rootView, @NonNull EditText reasonEdit,
      @NonNull TextView reasonLengthText) {
    this.rootView = rootView;
    this.reasonEdit = reasonEdit;
    this.reasonLengthText = reasonLengthText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonInsertTextFieldShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_ attributes, because there is no container to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonInsertTextFieldShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches separately, so attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_dialog_common_insert_text_field_shopping_live_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonInsertTextFieldShoppingLiveViewerBinding bind(
      @NonNull View rootView) {
    // id holds the view id being looked up, so the error names the first missing view.
    int id;
    // Lookups run in field order. The first null breaks out and reports only that id, so later
    // views go unchecked.
    missingId: {
      id = R.id.et_user_reason;
      EditText reasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit == null) {
        break missingId;
      }

      id = R.id.tv_user_reason_string_length;
      TextView reasonLengthText = ViewBindings.findChildViewById(rootView, id);
      if (reasonLengthText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new LayoutDialogCommonInsertTextFieldShoppingLiveViewerBinding((FrameLayout) rootView,
          reasonEdit, reasonLengthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
