/*
 * Holds the views of the dialog_coinbox_sub_ad layout: a ConstraintLayout root and two ImageViews.
 * Both inflate overloads end in bind, which resolves iv_ad_close_btn then iv_ad_img and either
 * returns a holder with both fields set or throws naming the first absent id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class DialogCoinboxSubAdBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivAdCloseBtn;

  /**
   * Holds the view with id iv_ad_img; the field name and the id differ, so search the layout for
   * iv_ad_img.
   */
  public final ImageView ivAdImage;

  private DialogCoinboxSubAdBinding(ConstraintLayout rootView, ImageView ivAdCloseBtn,
      ImageView ivAdImage) {
    this.rootView = rootView;
    this.ivAdCloseBtn = ivAdCloseBtn;
    this.ivAdImage = ivAdImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxSubAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxSubAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated detached; attaching happens by addView afterwards, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_coinbox_sub_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxSubAdBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_ad_close_btn;
      ImageView ivAdCloseBtn = (ImageView) rootView.findViewById(id);
      if (ivAdCloseBtn == null) {
        break missingId;
      }

      id = R.id.iv_ad_img;
      ImageView ivAdImage = (ImageView) rootView.findViewById(id);
      if (ivAdImage == null) {
        break missingId;
      }

      return new DialogCoinboxSubAdBinding((ConstraintLayout) rootView, ivAdCloseBtn, ivAdImage);
    }
    // If iv_ad_close_btn is absent, id stays R.id.iv_ad_close_btn and iv_ad_img is not checked at
    // all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
