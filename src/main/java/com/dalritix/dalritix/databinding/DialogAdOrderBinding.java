/*
 * Binds the dialog_ad_order layout: a ConstraintLayout root holding a ConstraintLayout, an
 * EditText, a RecyclerView and a Toolbar. inflate builds the tree, and bind looks up the four
 * children in order, constructing the binding or throwing for the first child not found. The
 * binding sets up no adapter or listeners; callers configure the views through the fields.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogAdOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike rootView, this comes from a lookup by ID in bind rather than from the root itself.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final EditText etAddSsp;

  @NonNull
  public final RecyclerView rvAdOrderList;

  /**
   * This is the androidx AppCompat Toolbar type, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private DialogAdOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull EditText etAddSsp,
      @NonNull RecyclerView rvAdOrderList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.etAddSsp = etAddSsp;
    this.rvAdOrderList = rvAdOrderList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and parent only informs the layout params. Attachment, when
    // requested, is the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.etAddSsp;
      EditText etAddSsp = ViewBindings.findChildViewById(rootView, id);
      if (etAddSsp == null) {
        break missingId;
      }

      id = R.id.rvAdOrderList;
      RecyclerView rvAdOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdOrderList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout separately from clParent. A root of another type
      // throws ClassCastException here, after all four lookups succeed.
      return new DialogAdOrderBinding((ConstraintLayout) rootView, clParent, etAddSsp, rvAdOrderList,
          toolbar);
    }
    // If etAddSsp and toolbar are both missing, the lookup halts at etAddSsp, so that is the ID
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
