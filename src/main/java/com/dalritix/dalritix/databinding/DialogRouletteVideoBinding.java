/*
 * Binds the dialog_roulette_video layout, rooted at a ConstraintLayout, to a holder for an image,
 * a title, a description, cancel and view buttons, and two dividers. Both inflate overloads end in
 * bind, which resolves seven children by id in declared order and throws on the first one absent.
 * The binding is constructed only after all seven are found.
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

public final class DialogRouletteVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewBtn;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  private DialogRouletteVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMain,
      @NonNull TextView tvCancelBtn, @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull TextView tvViewBtn, @NonNull View vDivider, @NonNull View vDivider2) {
    this.rootView = rootView;
    this.ivMain = ivMain;
    this.tvCancelBtn = tvCancelBtn;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvViewBtn = tvViewBtn;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouletteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. A true attachToParent then
    // adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_roulette_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block exits either by returning a complete binding or by a break that leaves id at the
    // failing lookup.
    missingId: {
      id = R.id.iv_main;
      ImageView ivMain = rootView.findViewById(id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = rootView.findViewById(id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_btn;
      TextView tvViewBtn = rootView.findViewById(id);
      if (tvViewBtn == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // Both dividers are plain View, so a swapped id would raise no cast error. The field
      // vDivider2 pairs with R.id.v_divider_2.
      id = R.id.v_divider_2;
      View vDivider2 = rootView.findViewById(id);
      if (vDivider2 == null) {
        break missingId;
      }

      return new DialogRouletteVideoBinding((ConstraintLayout) rootView, ivMain, tvCancelBtn,
          tvDescription, tvTitle, tvViewBtn, vDivider, vDivider2);
    }
    // Example: a layout with every view but v_divider_2 passes six lookups and then throws with
    // the name of v_divider_2, the seventh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
