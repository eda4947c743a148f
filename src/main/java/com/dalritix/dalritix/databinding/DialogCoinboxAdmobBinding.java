/*
 * Holds the views of the dialog_coinbox_admob layout: a ConstraintLayout root, an AdView and an
 * ImageView. inflate builds the view tree without attaching it, adds it to the parent only on
 * request, and hands it to bind, which either returns the holder with every field set or throws
 * naming the missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.google.android.gms.ads.AdView;

public final class DialogCoinboxAdmobBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AdView avAdmobRectangle;

  public final ImageView ivAdCloseBtn;

  private DialogCoinboxAdmobBinding(ConstraintLayout rootView, AdView avAdmobRectangle,
      ImageView ivAdCloseBtn) {
    this.rootView = rootView;
    this.avAdmobRectangle = avAdmobRectangle;
    this.ivAdCloseBtn = ivAdCloseBtn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxAdmobBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxAdmobBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_coinbox_admob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxAdmobBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.av_admob_rectangle;
      // The cast is to the AdView type imported here; a view of another class under this id throws
      // ClassCastException rather than taking the missing-view path.
      AdView avAdmobRectangle = (AdView) rootView.findViewById(id);
      if (avAdmobRectangle == null) {
        break missingId;
      }

      id = R.id.iv_ad_close_btn;
      ImageView ivAdCloseBtn = (ImageView) rootView.findViewById(id);
      if (ivAdCloseBtn == null) {
        break missingId;
      }

      return new DialogCoinboxAdmobBinding((ConstraintLayout) rootView, avAdmobRectangle,
          ivAdCloseBtn);
    }
    // If av_admob_rectangle is absent, id still holds R.id.av_admob_rectangle and iv_ad_close_btn
    // is never looked up, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
