/*
 * Wraps the bottom_sheet_base layout, whose ConstraintLayout root holds a FrameLayout block and a
 * bottom button text view. The inflate overloads create the root view and hand it to bind, which
 * requires both children to be present.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class BottomSheetBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBlock;

  @NonNull
  public final TextView tvBottomButton;

  private BottomSheetBaseBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flBlock,
      @NonNull TextView tvBottomButton) {
    this.rootView = rootView;
    this.flBlock = flBlock;
    this.tvBottomButton = tvBottomButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately after inflation, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBaseBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break reports the exact child that was missing.
    int id;
    missingId: {
      id = R.id.fl_block;
      FrameLayout flBlock = ViewBindings.findChildViewById(rootView, id);
      if (flBlock == null) {
        break missingId;
      }

      id = R.id.tv_bottom_button;
      TextView tvBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new BottomSheetBaseBinding((ConstraintLayout) rootView, flBlock, tvBottomButton);
    }
    // For example, if fl_block is absent, tv_bottom_button is never searched for, and the message
    // names fl_block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
