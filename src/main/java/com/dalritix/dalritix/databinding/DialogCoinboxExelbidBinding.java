/*
 * Holds the views of the dialog_coinbox_exelbid layout: a ConstraintLayout root, a nested
 * ConstraintLayout, three ImageViews and four TextViews. bind looks up seven ids in a fixed order
 * and stops at the first absent one; clParent is not looked up but taken from the root itself.
 * inflate creates the tree detached, attaches it only on request, and always returns through bind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class DialogCoinboxExelbidBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clNative;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  public final ConstraintLayout clParent;

  public final ImageView ivAdCloseBtn;

  public final ImageView ivIcon;

  public final ImageView ivImage;

  public final TextView tvButton;

  public final TextView tvDescription;

  public final TextView tvInfo;

  public final TextView tvTitle;

  private DialogCoinboxExelbidBinding(ConstraintLayout rootView, ConstraintLayout clNative,
      ConstraintLayout clParent, ImageView ivAdCloseBtn, ImageView ivIcon, ImageView ivImage,
      TextView tvButton, TextView tvDescription, TextView tvInfo, TextView tvTitle) {
    this.rootView = rootView;
    this.clNative = clNative;
    this.clParent = clParent;
    this.ivAdCloseBtn = ivAdCloseBtn;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.tvButton = tvButton;
    this.tvDescription = tvDescription;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxExelbidBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxExelbidBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only informs layout params; attachToParent true with a null parent
    // throws NullPointerException at addView before bind runs.
    View root = inflater.inflate(R.layout.dialog_coinbox_exelbid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxExelbidBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_native;
      ConstraintLayout clNative = (ConstraintLayout) rootView.findViewById(id);
      if (clNative == null) {
        break missingId;
      }

      // No lookup and no null check: the root is always present, so clParent can never be the
      // reported missing view, and id is left at R.id.cl_native until the next step.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.iv_ad_close_btn;
      ImageView ivAdCloseBtn = (ImageView) rootView.findViewById(id);
      if (ivAdCloseBtn == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = (TextView) rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = (TextView) rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and clParent receive the same reference; this cast cannot fail once the cast for
      // clParent has succeeded.
      return new DialogCoinboxExelbidBinding((ConstraintLayout) rootView, clNative, clParent,
          ivAdCloseBtn, ivIcon, ivImage, tvButton, tvDescription, tvInfo, tvTitle);
    }
    // For instance, if every view up to tv_info exists but tv_title does not, id holds
    // R.id.tv_title and the exception names it; the earlier lookups are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
