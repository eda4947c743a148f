/*
 * Binds the dialog_roulette_ready layout, rooted at a ConstraintLayout, to a holder for its main
 * image, title, description, OK button and divider. inflate builds the view tree and passes its
 * root to bind, which finds the five children by id and throws if any is absent.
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

import com.dalritix.dalritix.R;

public final class DialogRouletteReadyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOkBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private DialogRouletteReadyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMain,
      @NonNull TextView tvDescription, @NonNull TextView tvOkBtn, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivMain = ivMain;
    this.tvDescription = tvDescription;
    this.tvOkBtn = tvOkBtn;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouletteReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which bind expects. Adding
    // it to parent is done separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_roulette_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteReadyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves the block with id naming the view that was not found, and the constructor
    // is skipped.
    missingId: {
      id = R.id.iv_main;
      ImageView ivMain = rootView.findViewById(id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_ok_btn;
      TextView tvOkBtn = rootView.findViewById(id);
      if (tvOkBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // v_divider is also looked up by the overlay-permission binding. findViewById only searches
      // rootView and its descendants, so the shared id does not clash across layouts.
      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      return new DialogRouletteReadyBinding((ConstraintLayout) rootView, ivMain, tvDescription,
          tvOkBtn, tvTitle, vDivider);
    }
    // Example: if tv_ok_btn is missing, the first two lookups succeed and id is R.id.tv_ok_btn at
    // the break. Its resource name is then put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
