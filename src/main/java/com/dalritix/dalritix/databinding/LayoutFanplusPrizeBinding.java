/*
 * Holds typed references to the nine views of the layout_fanplus_prize layout under its
 * ConstraintLayout root: a Group, three image views, a LinearLayout, two text views, a divider and
 * a WebView. inflate builds the tree and passes it to bind. bind looks up each child in a fixed
 * order and stops at the first one that is missing, so a returned instance has every field set.
 * The root is kept privately and returned by getRoot.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutFanplusPrizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that acts on the views it references, for example by setting their
   * visibility together, rather than a container that holds them.
   */
  @NonNull
  public final Group gContent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivPrizeImage;

  @NonNull
  public final LinearLayout llPrize;

  @NonNull
  public final TextView tvPrizeContentTitle;

  @NonNull
  public final TextView tvPrizeTitle;

  /**
   * Typed as a plain View because bind only needs to find it by id, not call any subclass methods.
   */
  @NonNull
  public final View vDivider;

  /**
   * A WebView is created during inflation, so inflating this layout also sets up a web engine even
   * before any content is loaded into this field.
   */
  @NonNull
  public final WebView wvPrizeText;

  private LayoutFanplusPrizeBinding(@NonNull ConstraintLayout rootView, @NonNull Group gContent,
      @NonNull ImageView ivArrow, @NonNull ImageView ivMedal, @NonNull ImageView ivPrizeImage,
      @NonNull LinearLayout llPrize, @NonNull TextView tvPrizeContentTitle,
      @NonNull TextView tvPrizeTitle, @NonNull View vDivider, @NonNull WebView wvPrizeText) {
    this.rootView = rootView;
    this.gContent = gContent;
    this.ivArrow = ivArrow;
    this.ivMedal = ivMedal;
    this.ivPrizeImage = ivPrizeImage;
    this.llPrize = llPrize;
    this.tvPrizeContentTitle = tvPrizeContentTitle;
    this.tvPrizeTitle = tvPrizeTitle;
    this.vDivider = vDivider;
    this.wvPrizeText = wvPrizeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFanplusPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the root is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFanplusPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params that match that container,
    // while attachToRoot stays false so bind receives the root itself. When attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.layout_fanplus_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFanplusPrizeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in the order g_content, iv_arrow, iv_medal, iv_prize_image, ll_prize,
      // tv_prize_content_title, tv_prize_title, v_divider, wv_prize_text. That order decides which
      // id is reported when several views are absent.
      id = R.id.g_content;
      Group gContent = ViewBindings.findChildViewById(rootView, id);
      if (gContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_prize_image;
      ImageView ivPrizeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrizeImage == null) {
        break missingId;
      }

      id = R.id.ll_prize;
      LinearLayout llPrize = ViewBindings.findChildViewById(rootView, id);
      if (llPrize == null) {
        break missingId;
      }

      id = R.id.tv_prize_content_title;
      TextView tvPrizeContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_prize_title;
      TextView tvPrizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.wv_prize_text;
      WebView wvPrizeText = ViewBindings.findChildViewById(rootView, id);
      if (wvPrizeText == null) {
        break missingId;
      }

      // The cast is applied only after all nine lookups succeed, so a wrong root type surfaces as
      // a ClassCastException here rather than as a missing-view error.
      return new LayoutFanplusPrizeBinding((ConstraintLayout) rootView, gContent, ivArrow, ivMedal,
          ivPrizeImage, llPrize, tvPrizeContentTitle, tvPrizeTitle, vDivider, wvPrizeText);
    }
    // For example, if g_content and iv_arrow are found but iv_medal is not, id holds
    // R.id.iv_medal, and the message ends with its resource name, so later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
