/*
 * Binds the dialog_guardian_agree layout, whose root is a ConstraintLayout. It holds two
 * ConstraintLayout sections, two image views and a text view. The inflate overloads build the tree
 * and call bind, which finds all five children or throws naming the first one it could not find.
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

public final class DialogGuardianAgreeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clTos;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  private DialogGuardianAgreeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPrivacy, @NonNull ConstraintLayout clTos, @NonNull ImageView ivCheckBox, @NonNull ImageView ivClose, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clPrivacy = clPrivacy;
    this.clTos = clTos;
    this.ivCheckBox = ivCheckBox;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuardianAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuardianAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so parent only provides LayoutParams. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_guardian_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuardianAgreeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first gap. For example, if ivClose is absent,
    // clPrivacy, clTos and ivCheckBox resolve, id stays R.id.ivClose, and tvConfirm is never
    // checked.
    missingId: {
      id = R.id.clPrivacy;
      ConstraintLayout clPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }
      id = R.id.clTos;
      ConstraintLayout clTos = ViewBindings.findChildViewById(rootView, id);
      if (clTos == null) {
        break missingId;
      }
      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // This binding's root must be a ConstraintLayout, unlike the LinearLayout roots of the other
      // dialogs. A different root type throws ClassCastException here, after every child was
      // found.
      return new DialogGuardianAgreeBinding((ConstraintLayout) rootView, clPrivacy, clTos, ivCheckBox, ivClose, tvConfirm);
    }
    // id still holds the ID whose lookup returned null, so the exception names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
