/*
 * Holds the views of the dialog_coinbox_dmc layout: a ConstraintLayout root, an ExelBidAdView and
 * an ImageView. The inflate overloads create the tree and pass it to bind, which resolves
 * ebav_banner then iv_ad_close_btn and either returns the holder or throws with the first
 * unresolved id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.onnuridmc.exelbid.ExelBidAdView;

public final class DialogCoinboxDmcBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ExelBidAdView ebavBanner;

  public final ImageView ivAdCloseBtn;

  private DialogCoinboxDmcBinding(ConstraintLayout rootView, ExelBidAdView ebavBanner,
      ImageView ivAdCloseBtn) {
    this.rootView = rootView;
    this.ebavBanner = ebavBanner;
    this.ivAdCloseBtn = ivAdCloseBtn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxDmcBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxDmcBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false here keeps the inflater from attaching, so the root passed to bind is the layout's own
    // root; the parent, when given, only informs layout params.
    View root = inflater.inflate(R.layout.dialog_coinbox_dmc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxDmcBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ebav_banner;
      ExelBidAdView ebavBanner = (ExelBidAdView) rootView.findViewById(id);
      if (ebavBanner == null) {
        break missingId;
      }

      id = R.id.iv_ad_close_btn;
      ImageView ivAdCloseBtn = (ImageView) rootView.findViewById(id);
      if (ivAdCloseBtn == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a non-ConstraintLayout root shows
      // up as ClassCastException, not as a missing view.
      return new DialogCoinboxDmcBinding((ConstraintLayout) rootView, ebavBanner, ivAdCloseBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
