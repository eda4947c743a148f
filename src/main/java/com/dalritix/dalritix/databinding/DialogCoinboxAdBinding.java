/*
 * Inflates or wraps the dialog_coinbox_ad layout and exposes its root ConstraintLayout and two
 * ImageViews as final fields. Both inflate overloads end in bind, which finds each child by id
 * below the given root. It then either builds the holder through the private constructor or
 * throws, naming the first view it could not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogCoinboxAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdCloseBtn;

  @NonNull
  public final ImageView ivAdImage;

  /**
   * Private, so instances only come from bind after every view has been found non-null.
   */
  private DialogCoinboxAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdCloseBtn, @NonNull ImageView ivAdImage) {
    this.rootView = rootView;
    this.ivAdCloseBtn = ivAdCloseBtn;
    this.ivAdImage = ivAdImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoinboxAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinboxAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the
    // parent's layout params without adding it. A true attachToParent then needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.dialog_coinbox_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinboxAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_ad_close_btn;
      ImageView ivAdCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAdCloseBtn == null) {
        break missingId;
      }

      id = R.id.iv_ad_image;
      ImageView ivAdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new DialogCoinboxAdBinding((ConstraintLayout) rootView, ivAdCloseBtn, ivAdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
