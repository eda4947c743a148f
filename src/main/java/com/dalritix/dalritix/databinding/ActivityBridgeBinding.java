/*
 * Holds typed references to six named child views of the activity_bridge layout plus its
 * LinearLayout root, built through the same inflate-then-bind path as the other bindings. bind
 * checks the ids in a fixed order: close button, contents, cash row, menu list, coupon button,
 * cash text. It stops at the first one that findViewById cannot find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityBridgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final LinearLayout liContents;

  @NonNull
  public final LinearLayout liMyCash;

  @NonNull
  public final RecyclerView rvMenusList;

  @NonNull
  public final TextView tvCouponBtn;

  @NonNull
  public final TextView tvMyCash;

  private ActivityBridgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseBtn,
      @NonNull LinearLayout liContents, @NonNull LinearLayout liMyCash,
      @NonNull RecyclerView rvMenusList, @NonNull TextView tvCouponBtn, @NonNull TextView tvMyCash) {
    this.rootView = rootView;
    this.ivCloseBtn = ivCloseBtn;
    this.liContents = liContents;
    this.liMyCash = liMyCash;
    this.rvMenusList = rvMenusList;
    this.tvCouponBtn = tvCouponBtn;
    this.tvMyCash = tvMyCash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bridge, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBridgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = rootView.findViewById(id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.li_contents;
      LinearLayout liContents = rootView.findViewById(id);
      if (liContents == null) {
        break missingId;
      }

      id = R.id.li_my_cash;
      LinearLayout liMyCash = rootView.findViewById(id);
      if (liMyCash == null) {
        break missingId;
      }

      id = R.id.rv_menus_list;
      RecyclerView rvMenusList = rootView.findViewById(id);
      if (rvMenusList == null) {
        break missingId;
      }

      id = R.id.tv_coupon_btn;
      TextView tvCouponBtn = rootView.findViewById(id);
      if (tvCouponBtn == null) {
        break missingId;
      }

      id = R.id.tv_my_cash;
      TextView tvMyCash = rootView.findViewById(id);
      if (tvMyCash == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; for any other view type it
      // throws ClassCastException here, after all six lookups have succeeded.
      return new ActivityBridgeBinding((LinearLayout) rootView, ivCloseBtn, liContents, liMyCash,
          rvMenusList, tvCouponBtn, tvMyCash);
    }
    // getResourceName turns the int id into its package:type/name form. For example, the message
    // ends in id/li_my_cash when that row is missing, so the exception names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
