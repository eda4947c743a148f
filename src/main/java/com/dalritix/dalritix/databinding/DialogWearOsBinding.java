/*
 * Binds the dialog_wear_os layout to typed fields. The layout is a ConstraintLayout holding two
 * guidelines, a list, title, content, close and confirm texts, and three plain views. Data flows
 * one way: inflate builds the view tree, bind pulls out ten children by id, and the private
 * constructor stores them along with the root. A single missing child stops bind with a
 * NullPointerException instead of returning a partial holder.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogWearOsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final RecyclerView rvWearOs;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View vMiddleLine;

  @NonNull
  public final View vUnderline;

  /**
   * The constructor is private, so holders come only from bind, which passes a non-null view for
   * every argument.
   */
  private DialogWearOsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull RecyclerView rvWearOs, @NonNull TextView tvClose,
      @NonNull TextView tvConfirm, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle, @NonNull View vBackground, @NonNull View vMiddleLine,
      @NonNull View vUnderline) {
    this.rootView = rootView;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.rvWearOs = rvWearOs;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.vBackground = vBackground;
    this.vMiddleLine = vMiddleLine;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWearOsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWearOsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; attachment is left to the following check.
    View root = inflater.inflate(R.layout.dialog_wear_os, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWearOsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field declaration order. For example, if vBackground and vUnderline are both
    // missing, the break at vBackground leaves id set to its id, so only vBackground is reported.
    missingId: {
      id = R.id.glEnd;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.rvWearOs;
      RecyclerView rvWearOs = ViewBindings.findChildViewById(rootView, id);
      if (rvWearOs == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDialogContent;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.vMiddleLine;
      View vMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (vMiddleLine == null) {
        break missingId;
      }

      id = R.id.vUnderline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // The cast happens after all ten lookups. A root of the wrong type therefore fails here with
      // ClassCastException, not with the missing-view message.
      return new DialogWearOsBinding((ConstraintLayout) rootView, glEnd, glStart, rvWearOs, tvClose,
          tvConfirm, tvDialogContent, tvDialogTitle, vBackground, vMiddleLine, vUnderline);
    }
    // Converts the numeric id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
