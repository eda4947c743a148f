/*
 * Binds the total price popup layout: a ConstraintLayout root with three Guidelines, three
 * AppCompatImageViews and three AppCompatTextViews. inflate hands the new tree to bind, which
 * looks up the nine ids in alphabetical order of their names. It either returns an instance with
 * every field set or throws a NullPointerException naming the first id it could not find. Fields
 * are final and set once by the private constructor.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerPopupwindowTotalPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a View subclass, so the three guidelines are required and resolved like the other
   * views. A layout lacking guideline_bottom fails bind even though a guideline only positions
   * other views.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDescriptionBullet;

  @NonNull
  public final AppCompatImageView ivDiscountDescriptionBullet;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDiscountDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutShoppingLiveViewerPopupwindowTotalPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDescriptionBullet,
      @NonNull AppCompatImageView ivDiscountDescriptionBullet,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvDiscountDescription,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.ivDescriptionBullet = ivDescriptionBullet;
    this.ivDiscountDescriptionBullet = ivDiscountDescriptionBullet;
    this.tvDescription = tvDescription;
    this.tvDiscountDescription = tvDiscountDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerPopupwindowTotalPriceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: the caller receives a root with no parent and attaches it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerPopupwindowTotalPriceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false; attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_popupwindow_total_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerPopupwindowTotalPriceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id tracks the view being looked up, so a break carries the failing id out of the block. With
    // the guidelines and iv_close found but iv_description_bullet missing, the fifth lookup breaks
    // with id equal to R.id.iv_description_bullet and the last four are skipped.
    missingId: {
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // Each lookup is cast to its declared class on assignment, so a view with this id but of
      // another type throws ClassCastException.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_description_bullet;
      AppCompatImageView ivDescriptionBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptionBullet == null) {
        break missingId;
      }

      id = R.id.iv_discount_description_bullet;
      AppCompatImageView ivDiscountDescriptionBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountDescriptionBullet == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_discount_description;
      AppCompatTextView tvDiscountDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all nine lookups return views; the cast requires a ConstraintLayout
      // root.
      return new LayoutShoppingLiveViewerPopupwindowTotalPriceBinding((ConstraintLayout) rootView,
          guidelineBottom, guidelineStart, guidelineTop, ivClose, ivDescriptionBullet,
          ivDiscountDescriptionBullet, tvDescription, tvDiscountDescription, tvTitle);
    }
    // getResourceName makes the message carry a readable name of the form package:id/entry instead
    // of the int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
