/*
 * Binds the capture-share screen: a ConstraintLayout root with four button containers, four
 * ShareImageView icons, a close button, the shared image, an error image and message, a custom
 * toast text and a title. bind looks up the fourteen child views one by one in a fixed order and
 * throws with that view's resource name at the first one not found. Only when every lookup
 * succeeds does it call the private constructor, so every public field is non-null after
 * construction. inflate always goes through bind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ShareImageView;

public final class ActivityCaptureShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBandBtn;

  @NonNull
  public final ConstraintLayout clFacebookBtn;

  @NonNull
  public final ConstraintLayout clKakaoBtn;

  @NonNull
  public final ConstraintLayout clMoreBtn;

  /**
   * ShareImageView is the app's own view type from util.view; its IDs are camelCase (ivBand,
   * ivEtc, ivFacebook, ivKakao), while the other views use snake_case IDs.
   */
  @NonNull
  public final ShareImageView ivBand;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final ImageView ivErrorImg;

  @NonNull
  public final ShareImageView ivEtc;

  @NonNull
  public final ShareImageView ivFacebook;

  @NonNull
  public final ShareImageView ivKakao;

  @NonNull
  public final ImageView ivShareImage;

  /**
   * tvCustomToast is a plain TextView in the layout, not an android.widget.Toast.
   */
  @NonNull
  public final TextView tvCustomToast;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvShareTitle;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so the non-null
   * annotations hold for all fields.
   */
  private ActivityCaptureShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBandBtn, @NonNull ConstraintLayout clFacebookBtn,
      @NonNull ConstraintLayout clKakaoBtn, @NonNull ConstraintLayout clMoreBtn,
      @NonNull ShareImageView ivBand, @NonNull ImageView ivCloseBtn, @NonNull ImageView ivErrorImg,
      @NonNull ShareImageView ivEtc, @NonNull ShareImageView ivFacebook,
      @NonNull ShareImageView ivKakao, @NonNull ImageView ivShareImage,
      @NonNull TextView tvCustomToast, @NonNull TextView tvErrorMsg, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.clBandBtn = clBandBtn;
    this.clFacebookBtn = clFacebookBtn;
    this.clKakaoBtn = clKakaoBtn;
    this.clMoreBtn = clMoreBtn;
    this.ivBand = ivBand;
    this.ivCloseBtn = ivCloseBtn;
    this.ivErrorImg = ivErrorImg;
    this.ivEtc = ivEtc;
    this.ivFacebook = ivFacebook;
    this.ivKakao = ivKakao;
    this.ivShareImage = ivShareImage;
    this.tvCustomToast = tvCustomToast;
    this.tvErrorMsg = tvErrorMsg;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens in the explicit addView below, so a true attachToParent with a null
    // parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_capture_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical field order, and the exception names only the first view
    // missing; for example, with both cl_kakao_btn and iv_close_btn absent, it reports
    // cl_kakao_btn.
    missingId: {
      id = R.id.cl_band_btn;
      ConstraintLayout clBandBtn = ViewBindings.findChildViewById(rootView, id);
      if (clBandBtn == null) {
        break missingId;
      }

      id = R.id.cl_facebook_btn;
      ConstraintLayout clFacebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (clFacebookBtn == null) {
        break missingId;
      }

      id = R.id.cl_kakao_btn;
      ConstraintLayout clKakaoBtn = ViewBindings.findChildViewById(rootView, id);
      if (clKakaoBtn == null) {
        break missingId;
      }

      id = R.id.cl_more_btn;
      ConstraintLayout clMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (clMoreBtn == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this ID but of another class fails with a
      // ClassCastException at this assignment, not with the missing-ID error.
      id = R.id.ivBand;
      ShareImageView ivBand = ViewBindings.findChildViewById(rootView, id);
      if (ivBand == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.iv_error_img;
      ImageView ivErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImg == null) {
        break missingId;
      }

      id = R.id.ivEtc;
      ShareImageView ivEtc = ViewBindings.findChildViewById(rootView, id);
      if (ivEtc == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ShareImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivKakao;
      ShareImageView ivKakao = ViewBindings.findChildViewById(rootView, id);
      if (ivKakao == null) {
        break missingId;
      }

      id = R.id.iv_share_image;
      ImageView ivShareImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImage == null) {
        break missingId;
      }

      id = R.id.tv_custom_toast;
      TextView tvCustomToast = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomToast == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; swapping two views of the
      // same type, such as the ConstraintLayout buttons, would still compile but bind the wrong
      // views.
      return new ActivityCaptureShareBinding((ConstraintLayout) rootView, clBandBtn, clFacebookBtn,
          clKakaoBtn, clMoreBtn, ivBand, ivCloseBtn, ivErrorImg, ivEtc, ivFacebook, ivKakao,
          ivShareImage, tvCustomToast, tvErrorMsg, tvShareTitle);
    }
    // Reached from any break, with id holding the last ID tried; for example, a missing share
    // image gives a name ending in :id/iv_share_image. An ID with no resource would make
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
