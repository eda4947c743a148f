/*
 * Binds the dialog_geniet_ad_common layout: seven required child views, including a
 * MediationBannerView, are found under a ConstraintLayout root and held in public final fields.
 * Callers can inflate it with or without a parent, and inflate delegates to bind, which also works
 * on a view that is already inflated. bind checks the views in declaration order and stops at the
 * first one that is absent, so the error always names the earliest missing ID.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;

public final class DialogGenietAdCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDialogClose;

  @NonNull
  public final ConstraintLayout clSquareBanner;

  @NonNull
  public final FrameLayout flBlock;

  @NonNull
  public final ImageView ivDefaultSquareBanner;

  @NonNull
  public final ImageView ivDialogClose;

  /**
   * Declared as an ImageView, so the view with this ID must be an ImageView or a subclass;
   * otherwise the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView lavSquareBanner;

  @NonNull
  public final MediationBannerView mbvSquareBanner;

  private DialogGenietAdCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogClose, @NonNull ConstraintLayout clSquareBanner,
      @NonNull FrameLayout flBlock, @NonNull ImageView ivDefaultSquareBanner,
      @NonNull ImageView ivDialogClose, @NonNull ImageView lavSquareBanner,
      @NonNull MediationBannerView mbvSquareBanner) {
    this.rootView = rootView;
    this.clDialogClose = clDialogClose;
    this.clSquareBanner = clSquareBanner;
    this.flBlock = flBlock;
    this.ivDefaultSquareBanner = ivDefaultSquareBanner;
    this.ivDialogClose = ivDialogClose;
    this.lavSquareBanner = lavSquareBanner;
    this.mbvSquareBanner = mbvSquareBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietAdCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a binding with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietAdCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps one path for both cases. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_geniet_ad_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietAdCommonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block: any null lookup breaks out with id holding the missing view's ID, so the
    // constructor is reached only when all seven views are found.
    missingId: {
      id = R.id.clDialogClose;
      ConstraintLayout clDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (clDialogClose == null) {
        break missingId;
      }

      id = R.id.clSquareBanner;
      ConstraintLayout clSquareBanner = ViewBindings.findChildViewById(rootView, id);
      if (clSquareBanner == null) {
        break missingId;
      }

      id = R.id.flBlock;
      FrameLayout flBlock = ViewBindings.findChildViewById(rootView, id);
      if (flBlock == null) {
        break missingId;
      }

      id = R.id.ivDefaultSquareBanner;
      ImageView ivDefaultSquareBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultSquareBanner == null) {
        break missingId;
      }

      id = R.id.ivDialogClose;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.lavSquareBanner;
      ImageView lavSquareBanner = ViewBindings.findChildViewById(rootView, id);
      if (lavSquareBanner == null) {
        break missingId;
      }

      id = R.id.mbvSquareBanner;
      // Last lookup. Example: if only this view is absent, the six earlier lookups succeed and the
      // exception names R.id.mbvSquareBanner.
      MediationBannerView mbvSquareBanner = ViewBindings.findChildViewById(rootView, id);
      if (mbvSquareBanner == null) {
        break missingId;
      }

      return new DialogGenietAdCommonBinding((ConstraintLayout) rootView, clDialogClose,
          clSquareBanner, flBlock, ivDefaultSquareBanner, ivDialogClose, lavSquareBanner,
          mbvSquareBanner);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
