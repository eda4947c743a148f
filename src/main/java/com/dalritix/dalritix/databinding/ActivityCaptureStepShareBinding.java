/*
 * Holds typed references to the views of the activity_capture_step_share layout, so callers use
 * fields instead of repeated id lookups. A caller gets an instance through inflate, which builds
 * the view tree and hands its root to bind, or by calling bind on a tree it already has. bind
 * looks up all thirty-two child views by id and throws a NullPointerException naming the first id
 * it cannot find. Only when every lookup succeeds does it call the private constructor, so every
 * public field of a returned instance is non-null. Instances hold no state beyond these final
 * references.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.dalritix.dalritix.R;

public final class ActivityCaptureStepShareBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed through getRoot with its ConstraintLayout
   * type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final Button btFacebook;

  @NonNull
  public final Button btInstagram;

  @NonNull
  public final Button btKakao;

  @NonNull
  public final Button btMore;

  @NonNull
  public final ConstraintLayout clShareImageParent;

  /**
   * A progress ring from the CircleProgressView library; bind treats it like any other required
   * view, so the layout must contain it under this id.
   */
  @NonNull
  public final CircleProgressView cpvProgress;

  /**
   * Guideline fields are required like visible views: if the layout drops one of these ids, bind
   * fails even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline glBottom93;

  @NonNull
  public final Guideline glStart5;

  @NonNull
  public final Guideline glStart95;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivIconKcal;

  @NonNull
  public final ImageView ivIconMeter;

  @NonNull
  public final ImageView ivIconMin;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivKakao;

  @NonNull
  public final ImageView ivLogoIcon;

  @NonNull
  public final ImageView ivLogoText;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShareImage;

  @NonNull
  public final ImageView ivShareImageDim;

  @NonNull
  public final LinearLayout llStepKcal;

  @NonNull
  public final LinearLayout llStepMeter;

  @NonNull
  public final LinearLayout llStepMin;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvCustomToast;

  @NonNull
  public final TextView tvRightDate;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepKcal;

  @NonNull
  public final TextView tvStepMeter;

  @NonNull
  public final TextView tvStepMin;

  @NonNull
  public final TextView tvStepTextSub;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor only stores the references it is given.
   */
  private ActivityCaptureStepShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout appBar, @NonNull Button btFacebook, @NonNull Button btInstagram,
      @NonNull Button btKakao, @NonNull Button btMore,
      @NonNull ConstraintLayout clShareImageParent, @NonNull CircleProgressView cpvProgress,
      @NonNull Guideline glBottom93, @NonNull Guideline glStart5, @NonNull Guideline glStart95,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivIconKcal,
      @NonNull ImageView ivIconMeter, @NonNull ImageView ivIconMin,
      @NonNull ImageView ivInstagram, @NonNull ImageView ivKakao, @NonNull ImageView ivLogoIcon,
      @NonNull ImageView ivLogoText, @NonNull ImageView ivMore, @NonNull ImageView ivShareImage,
      @NonNull ImageView ivShareImageDim, @NonNull LinearLayout llStepKcal,
      @NonNull LinearLayout llStepMeter, @NonNull LinearLayout llStepMin,
      @NonNull TextView textView2, @NonNull TextView tvCustomToast, @NonNull TextView tvRightDate,
      @NonNull TextView tvStep, @NonNull TextView tvStepKcal, @NonNull TextView tvStepMeter,
      @NonNull TextView tvStepMin, @NonNull TextView tvStepTextSub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btFacebook = btFacebook;
    this.btInstagram = btInstagram;
    this.btKakao = btKakao;
    this.btMore = btMore;
    this.clShareImageParent = clShareImageParent;
    this.cpvProgress = cpvProgress;
    this.glBottom93 = glBottom93;
    this.glStart5 = glStart5;
    this.glStart95 = glStart95;
    this.ivFacebook = ivFacebook;
    this.ivIconKcal = ivIconKcal;
    this.ivIconMeter = ivIconMeter;
    this.ivIconMin = ivIconMin;
    this.ivInstagram = ivInstagram;
    this.ivKakao = ivKakao;
    this.ivLogoIcon = ivLogoIcon;
    this.ivLogoText = ivLogoText;
    this.ivMore = ivMore;
    this.ivShareImage = ivShareImage;
    this.ivShareImageDim = ivShareImageDim;
    this.llStepKcal = llStepKcal;
    this.llStepMeter = llStepMeter;
    this.llStepMin = llStepMin;
    this.textView2 = textView2;
    this.tvCustomToast = tvCustomToast;
    this.tvRightDate = tvRightDate;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMin = tvStepMin;
    this.tvStepTextSub = tvStepTextSub;
  }

  /**
   * Returns the same view that bind received, so callers can pass it to setContentView or to
   * addView without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent,
   * and the caller must attach it itself.
   */
  @NonNull
  public static ActivityCaptureStepShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only so the root's layout params are built from it;
   * attachment is a separate step below.
   */
  @NonNull
  public static ActivityCaptureStepShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root, which bind
    // needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_capture_step_share, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, not only those built by inflate. Views are looked
   * up in a fixed order, and id is set before each lookup so the failing id is still in it after a
   * break.
   */
  @NonNull
  public static ActivityCaptureStepShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. Only the
    // first missing id in this order is reported; ids after it are never looked up.
    missingId: {
      // findViewById searches rootView and its descendants. A view of a different class under this
      // id makes the assignment throw ClassCastException instead of reaching the missing-id error.
      id = R.id.appBar;
      RelativeLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bt_facebook;
      Button btFacebook = rootView.findViewById(id);
      if (btFacebook == null) {
        break missingId;
      }

      id = R.id.bt_instagram;
      Button btInstagram = rootView.findViewById(id);
      if (btInstagram == null) {
        break missingId;
      }

      id = R.id.bt_kakao;
      Button btKakao = rootView.findViewById(id);
      if (btKakao == null) {
        break missingId;
      }

      id = R.id.bt_more;
      Button btMore = rootView.findViewById(id);
      if (btMore == null) {
        break missingId;
      }

      id = R.id.cl_share_image_parent;
      ConstraintLayout clShareImageParent = rootView.findViewById(id);
      if (clShareImageParent == null) {
        break missingId;
      }

      id = R.id.cpv_progress;
      CircleProgressView cpvProgress = rootView.findViewById(id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.gl_bottom_93;
      Guideline glBottom93 = rootView.findViewById(id);
      if (glBottom93 == null) {
        break missingId;
      }

      id = R.id.gl_start_5;
      Guideline glStart5 = rootView.findViewById(id);
      if (glStart5 == null) {
        break missingId;
      }

      id = R.id.gl_start_95;
      Guideline glStart95 = rootView.findViewById(id);
      if (glStart95 == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = rootView.findViewById(id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_icon_kcal;
      ImageView ivIconKcal = rootView.findViewById(id);
      if (ivIconKcal == null) {
        break missingId;
      }

      id = R.id.iv_icon_meter;
      ImageView ivIconMeter = rootView.findViewById(id);
      if (ivIconMeter == null) {
        break missingId;
      }

      id = R.id.iv_icon_min;
      ImageView ivIconMin = rootView.findViewById(id);
      if (ivIconMin == null) {
        break missingId;
      }

      id = R.id.iv_instagram;
      ImageView ivInstagram = rootView.findViewById(id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.iv_kakao;
      ImageView ivKakao = rootView.findViewById(id);
      if (ivKakao == null) {
        break missingId;
      }

      id = R.id.iv_logo_icon;
      ImageView ivLogoIcon = rootView.findViewById(id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo_text;
      ImageView ivLogoText = rootView.findViewById(id);
      if (ivLogoText == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_share_image;
      ImageView ivShareImage = rootView.findViewById(id);
      if (ivShareImage == null) {
        break missingId;
      }

      id = R.id.iv_share_image_dim;
      ImageView ivShareImageDim = rootView.findViewById(id);
      if (ivShareImageDim == null) {
        break missingId;
      }

      id = R.id.ll_step_kcal;
      LinearLayout llStepKcal = rootView.findViewById(id);
      if (llStepKcal == null) {
        break missingId;
      }

      id = R.id.ll_step_meter;
      LinearLayout llStepMeter = rootView.findViewById(id);
      if (llStepMeter == null) {
        break missingId;
      }

      id = R.id.ll_step_min;
      LinearLayout llStepMin = rootView.findViewById(id);
      if (llStepMin == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_custom_toast;
      TextView tvCustomToast = rootView.findViewById(id);
      if (tvCustomToast == null) {
        break missingId;
      }

      id = R.id.tv_right_date;
      TextView tvRightDate = rootView.findViewById(id);
      if (tvRightDate == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_step_kcal;
      TextView tvStepKcal = rootView.findViewById(id);
      if (tvStepKcal == null) {
        break missingId;
      }

      id = R.id.tv_step_meter;
      TextView tvStepMeter = rootView.findViewById(id);
      if (tvStepMeter == null) {
        break missingId;
      }

      id = R.id.tv_step_min;
      TextView tvStepMin = rootView.findViewById(id);
      if (tvStepMin == null) {
        break missingId;
      }

      id = R.id.tv_step_text_sub;
      TextView tvStepTextSub = rootView.findViewById(id);
      if (tvStepTextSub == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every lookup succeeds, so a root of
      // another class throws ClassCastException here.
      return new ActivityCaptureStepShareBinding((ConstraintLayout) rootView, appBar, btFacebook,
          btInstagram, btKakao, btMore, clShareImageParent, cpvProgress, glBottom93, glStart5,
          glStart95, ivFacebook, ivIconKcal, ivIconMeter, ivIconMin, ivInstagram, ivKakao,
          ivLogoIcon, ivLogoText, ivMore, ivShareImage, ivShareImageDim, llStepKcal, llStepMeter,
          llStepMin, textView2, tvCustomToast, tvRightDate, tvStep, tvStepKcal, tvStepMeter,
          tvStepMin, tvStepTextSub);
    }
    // Turns the numeric id into its full resource name for the message; for example, a missing
    // tv_step is reported as com.dalritix.dalritix:id/tv_step rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
