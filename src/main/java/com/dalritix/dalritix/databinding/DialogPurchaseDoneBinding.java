/*
 * Binds the dialog_purchase_done layout, rooted at a LinearLayout, to a holder with fifteen typed
 * child fields: two image views, three container layouts, four share containers, five text views
 * and an underline. inflate builds the tree and hands its root to bind. bind checks each child id
 * in the order the fields are declared and throws naming the first one it cannot find. Every field
 * is final and set once, so a binding keeps referring to the views found under the root it was
 * built from.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class DialogPurchaseDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final LinearLayout liBtnLayout;

  @NonNull
  public final LinearLayout liParentLayout;

  @NonNull
  public final LinearLayout liShareLayout;

  @NonNull
  public final RelativeLayout rlBandShare;

  @NonNull
  public final RelativeLayout rlEtcShare;

  @NonNull
  public final RelativeLayout rlFacebookShare;

  @NonNull
  public final RelativeLayout rlKakaoShare;

  @NonNull
  public final TextView tvCouponGo;

  @NonNull
  public final TextView tvItemBrand;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvShareGo;

  @NonNull
  public final TextView tvShareIntendLayout;

  @NonNull
  public final View vUnderline;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogPurchaseDoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseBtn,
      @NonNull ImageView ivItemImage, @NonNull LinearLayout liBtnLayout,
      @NonNull LinearLayout liParentLayout, @NonNull LinearLayout liShareLayout,
      @NonNull RelativeLayout rlBandShare, @NonNull RelativeLayout rlEtcShare,
      @NonNull RelativeLayout rlFacebookShare, @NonNull RelativeLayout rlKakaoShare,
      @NonNull TextView tvCouponGo, @NonNull TextView tvItemBrand, @NonNull TextView tvItemTitle,
      @NonNull TextView tvShareGo, @NonNull TextView tvShareIntendLayout, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.ivCloseBtn = ivCloseBtn;
    this.ivItemImage = ivItemImage;
    this.liBtnLayout = liBtnLayout;
    this.liParentLayout = liParentLayout;
    this.liShareLayout = liShareLayout;
    this.rlBandShare = rlBandShare;
    this.rlEtcShare = rlEtcShare;
    this.rlFacebookShare = rlFacebookShare;
    this.rlKakaoShare = rlKakaoShare;
    this.tvCouponGo = tvCouponGo;
    this.tvItemBrand = tvItemBrand;
    this.tvItemTitle = tvItemTitle;
    this.tvShareGo = tvShareGo;
    this.tvShareIntendLayout = tvShareIntendLayout;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root requires attachToRoot false here. parent still shapes the root's
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_purchase_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseDoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and each break carries the current id to the throw, so the
    // reported view is the first missing one in this order.
    missingId: {
      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = rootView.findViewById(id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.iv_item_image;
      ImageView ivItemImage = rootView.findViewById(id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.li_btn_layout;
      LinearLayout liBtnLayout = rootView.findViewById(id);
      if (liBtnLayout == null) {
        break missingId;
      }

      // li_parent_layout is looked up by id like the other children. findViewById also matches the
      // root itself if it carries this id.
      id = R.id.li_parent_layout;
      LinearLayout liParentLayout = rootView.findViewById(id);
      if (liParentLayout == null) {
        break missingId;
      }

      id = R.id.li_share_layout;
      LinearLayout liShareLayout = rootView.findViewById(id);
      if (liShareLayout == null) {
        break missingId;
      }

      // The four share containers are all RelativeLayout. A view with one of these ids but another
      // type makes the assignment's cast throw rather than taking the break.
      id = R.id.rl_band_share;
      RelativeLayout rlBandShare = rootView.findViewById(id);
      if (rlBandShare == null) {
        break missingId;
      }

      id = R.id.rl_etc_share;
      RelativeLayout rlEtcShare = rootView.findViewById(id);
      if (rlEtcShare == null) {
        break missingId;
      }

      id = R.id.rl_facebook_share;
      RelativeLayout rlFacebookShare = rootView.findViewById(id);
      if (rlFacebookShare == null) {
        break missingId;
      }

      id = R.id.rl_kakao_share;
      RelativeLayout rlKakaoShare = rootView.findViewById(id);
      if (rlKakaoShare == null) {
        break missingId;
      }

      id = R.id.tv_coupon_go;
      TextView tvCouponGo = rootView.findViewById(id);
      if (tvCouponGo == null) {
        break missingId;
      }

      id = R.id.tv_item_brand;
      TextView tvItemBrand = rootView.findViewById(id);
      if (tvItemBrand == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_go;
      TextView tvShareGo = rootView.findViewById(id);
      if (tvShareGo == null) {
        break missingId;
      }

      id = R.id.tv_share_intend_layout;
      TextView tvShareIntendLayout = rootView.findViewById(id);
      if (tvShareIntendLayout == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = rootView.findViewById(id);
      if (vUnderline == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two same-typed views such as
      // tvItemBrand and tvItemTitle would still compile but bind the wrong widgets.
      return new DialogPurchaseDoneBinding((LinearLayout) rootView, ivCloseBtn, ivItemImage,
          liBtnLayout, liParentLayout, liShareLayout, rlBandShare, rlEtcShare, rlFacebookShare,
          rlKakaoShare, tvCouponGo, tvItemBrand, tvItemTitle, tvShareGo, tvShareIntendLayout,
          vUnderline);
    }
    // Example: a layout lacking rl_etc_share passes the first six lookups and breaks at the
    // seventh with id set to R.id.rl_etc_share. The exception message then ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
