/*
 * Wraps the terms-of-service dialog layout, whose root is a FrameLayout, and exposes nine child
 * views as final fields. Both inflate overloads inflate dialog_tos and hand the root to bind. bind
 * looks up each child by ID in a fixed order and builds the binding only when all nine are found.
 * If any lookup fails, bind reports the first missing ID by resource name in a
 * NullPointerException.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogTosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All view fields are assigned once in the private constructor and are non-null, because bind
   * refuses to construct the binding while any view is absent.
   */
  @NonNull
  public final CheckBox cbTosAgree;

  @NonNull
  public final ConstraintLayout clTosDetail;

  @NonNull
  public final ImageView ivTosDetail;

  @NonNull
  public final ImageView ivTosImage;

  @NonNull
  public final TextView tvConfirmBtn;

  @NonNull
  public final TextView tvTosAgree;

  @NonNull
  public final TextView tvTosDetailTitle;

  @NonNull
  public final TextView tvTosTitle;

  @NonNull
  public final View vDivider;

  private DialogTosBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbTosAgree,
      @NonNull ConstraintLayout clTosDetail, @NonNull ImageView ivTosDetail,
      @NonNull ImageView ivTosImage, @NonNull TextView tvConfirmBtn, @NonNull TextView tvTosAgree,
      @NonNull TextView tvTosDetailTitle, @NonNull TextView tvTosTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.cbTosAgree = cbTosAgree;
    this.clTosDetail = clTosDetail;
    this.ivTosDetail = ivTosDetail;
    this.ivTosImage = ivTosImage;
    this.tvConfirmBtn = tvConfirmBtn;
    this.tvTosAgree = tvTosAgree;
    this.tvTosDetailTitle = tvTosDetailTitle;
    this.tvTosTitle = tvTosTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view is left unattached and no parent layout parameters are
    // applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent always reaches the inflater as false; attaching is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTosBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup being attempted, so after a break it names the view
    // that was not found.
    int id;
    missingId: {
      // Example: if cbTosAgree and clTosDetail are found but ivTosDetail is not, the block breaks
      // with id equal to R.id.ivTosDetail and the exception names that view.
      id = R.id.cbTosAgree;
      CheckBox cbTosAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbTosAgree == null) {
        break missingId;
      }

      id = R.id.clTosDetail;
      ConstraintLayout clTosDetail = ViewBindings.findChildViewById(rootView, id);
      if (clTosDetail == null) {
        break missingId;
      }

      id = R.id.ivTosDetail;
      ImageView ivTosDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivTosDetail == null) {
        break missingId;
      }

      id = R.id.ivTosImage;
      ImageView ivTosImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTosImage == null) {
        break missingId;
      }

      id = R.id.tvConfirmBtn;
      TextView tvConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBtn == null) {
        break missingId;
      }

      id = R.id.tvTosAgree;
      TextView tvTosAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvTosAgree == null) {
        break missingId;
      }

      id = R.id.tvTosDetailTitle;
      TextView tvTosDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTosDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvTosTitle;
      TextView tvTosTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTosTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root view to be a
      // FrameLayout.
      return new DialogTosBinding((FrameLayout) rootView, cbTosAgree, clTosDetail, ivTosDetail,
          ivTosImage, tvConfirmBtn, tvTosAgree, tvTosDetailTitle, tvTosTitle, vDivider);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
