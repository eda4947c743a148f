/*
 * Holds the views of the dialog_coinbox_adpie layout: a ConstraintLayout root, an AdView, a
 * FrameLayout and an ImageView. inflate creates the tree detached, attaches it only on request,
 * then calls bind, which checks av_adpie_banner, fl_adpie and iv_ad_close_btn in that order and
 * stops at the first missing one.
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
import com.gomfactory.adpie.sdk.AdView;

public final class DialogCoinboxAdpieBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This AdView is the class imported in this file, not the one used by DialogCoinboxAdmobBinding;
   * the two share only a simple name.
   */
  public final AdView avAdpieBanner;

  public final FrameLayout flAdpie;

  public final ImageView ivAdCloseBtn;

  private DialogCoinboxAdpieBinding(ConstraintLayout rootView, AdView avAdpieBanner,
      FrameLayout flAdpie, ImageView ivAdCloseBtn) {
    this.rootView = rootView;
    this.avAdpieBanner = avAdpieBanner;
    this.flAdpie = flAdpie;
    this.ivAdCloseBtn = ivAdCloseBtn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxAdpieBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxAdpieBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is never attached by the inflater, so bind gets the new root, not the parent;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_coinbox_adpie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxAdpieBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.av_adpie_banner;
      AdView avAdpieBanner = (AdView) rootView.findViewById(id);
      if (avAdpieBanner == null) {
        break missingId;
      }

      id = R.id.fl_adpie;
      FrameLayout flAdpie = (FrameLayout) rootView.findViewById(id);
      if (flAdpie == null) {
        break missingId;
      }

      id = R.id.iv_ad_close_btn;
      ImageView ivAdCloseBtn = (ImageView) rootView.findViewById(id);
      if (ivAdCloseBtn == null) {
        break missingId;
      }

      return new DialogCoinboxAdpieBinding((ConstraintLayout) rootView, avAdpieBanner, flAdpie,
          ivAdCloseBtn);
    }
    // With the banner and frame present but the close view absent, id holds R.id.iv_ad_close_btn
    // here and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
