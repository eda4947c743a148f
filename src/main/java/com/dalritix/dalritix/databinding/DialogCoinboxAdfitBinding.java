/*
 * Holds the views of the dialog_coinbox_adfit layout: a ConstraintLayout root with a BannerAdView
 * and an ImageView. Both inflate overloads end in bind, which resolves the two children by id in a
 * fixed order and fails on the first one absent, so a returned holder has no null field.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.kakao.adfit.ads.ba.BannerAdView;

public final class DialogCoinboxAdfitBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final BannerAdView bavAdfit;

  public final ImageView ivAdfitClose;

  private DialogCoinboxAdfitBinding(ConstraintLayout rootView, BannerAdView bavAdfit,
      ImageView ivAdfitClose) {
    this.rootView = rootView;
    this.bavAdfit = bavAdfit;
    this.ivAdfitClose = ivAdfitClose;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxAdfitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxAdfitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind receives the inflated root rather
    // than the parent; the manual addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_coinbox_adfit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxAdfitBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bavAdfit;
      BannerAdView bavAdfit = (BannerAdView) rootView.findViewById(id);
      if (bavAdfit == null) {
        break missingId;
      }

      id = R.id.iv_adfit_close;
      ImageView ivAdfitClose = (ImageView) rootView.findViewById(id);
      if (ivAdfitClose == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new DialogCoinboxAdfitBinding((ConstraintLayout) rootView, bavAdfit, ivAdfitClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
