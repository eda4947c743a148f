/*
 * Holds the views of the dialog_coinbox_mobon layout: a ConstraintLayout root, a FrameLayout and
 * an ImageView. Both inflate overloads end in bind, which resolves fl_ad_layout and then
 * iv_ad_close_btn and either returns a holder with both set or throws naming the first absent id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class DialogCoinboxMobonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout flAdLayout;

  public final ImageView ivAdCloseBtn;

  private DialogCoinboxMobonBinding(ConstraintLayout rootView, FrameLayout flAdLayout,
      ImageView ivAdCloseBtn) {
    this.rootView = rootView;
    this.flAdLayout = flAdLayout;
    this.ivAdCloseBtn = ivAdCloseBtn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxMobonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxMobonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation is always detached so bind sees the layout root; attaching is done by hand
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_coinbox_mobon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxMobonBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_ad_layout;
      FrameLayout flAdLayout = (FrameLayout) rootView.findViewById(id);
      if (flAdLayout == null) {
        break missingId;
      }

      id = R.id.iv_ad_close_btn;
      ImageView ivAdCloseBtn = (ImageView) rootView.findViewById(id);
      if (ivAdCloseBtn == null) {
        break missingId;
      }

      return new DialogCoinboxMobonBinding((ConstraintLayout) rootView, flAdLayout, ivAdCloseBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so when the frame is
    // absent the message ends in the full name of fl_ad_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
