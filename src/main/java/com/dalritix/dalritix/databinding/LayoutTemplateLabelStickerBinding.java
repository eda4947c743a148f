/*
 * Holds ready references to the views of the label sticker template so callers can set their text
 * and images without repeated id lookups. An instance is obtained through inflate, which builds
 * the view tree and passes it to bind, or through bind on a tree that is already built. bind
 * resolves every required id once, in a fixed order, and either returns an instance with all
 * fields set or throws with the name of the first id it could not find. All fields are final and
 * are assigned once by the private constructor, so a binding never changes which views it points
 * to.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the inflated root through
 * getRoot.
 */
public final class LayoutTemplateLabelStickerBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it is given to ConstraintLayout before storing it
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomArea;

  @NonNull
  public final ConstraintLayout clLabelSticker;

  @NonNull
  public final ConstraintLayout clTopArea;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gStartLabelSticker;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivIconKcal;

  @NonNull
  public final ImageView ivIconMeter;

  @NonNull
  public final ImageView ivIconMin;

  @NonNull
  public final ImageView ivIconShoes;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepKcal;

  @NonNull
  public final TextView tvStepMeter;

  @NonNull
  public final TextView tvStepMin;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances come only from bind, which passes a view for every argument only
   * after each one has been found.
   */
  private LayoutTemplateLabelStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomArea, @NonNull ConstraintLayout clLabelSticker,
      @NonNull ConstraintLayout clTopArea, @NonNull Guideline gBottom, @NonNull Guideline gEnd,
      @NonNull Guideline gStart, @NonNull Guideline gStartLabelSticker, @NonNull Guideline gTop,
      @NonNull ImageView ivIconKcal, @NonNull ImageView ivIconMeter, @NonNull ImageView ivIconMin,
      @NonNull ImageView ivIconShoes, @NonNull ImageView ivLogo, @NonNull TextView tvDate,
      @NonNull TextView tvStep, @NonNull TextView tvStepKcal, @NonNull TextView tvStepMeter,
      @NonNull TextView tvStepMin, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clBottomArea = clBottomArea;
    this.clLabelSticker = clLabelSticker;
    this.clTopArea = clTopArea;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gStartLabelSticker = gStartLabelSticker;
    this.gTop = gTop;
    this.ivIconKcal = ivIconKcal;
    this.ivIconMeter = ivIconMeter;
    this.ivIconMin = ivIconMin;
    this.ivIconShoes = ivIconShoes;
    this.ivLogo = ivLogo;
    this.tvDate = tvDate;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMin = tvStepMin;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same root that was given to bind, not a copy or a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params built by a parent.
   */
  @NonNull
  public static LayoutTemplateLabelStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateLabelStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params for the root, but
    // attachToRoot is always false so that the inflater returns the layout's own root instead of
    // the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_template_label_sticker, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id under rootView. The lookups do not depend on one another, so their
   * order only decides which id gets reported when several are missing.
   */
  @NonNull
  public static LayoutTemplateLabelStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break id holds exactly the id that failed;
    // reaching the return skips the throw below.
    missingId: {
      id = R.id.clBottomArea;
      ConstraintLayout clBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (clBottomArea == null) {
        break missingId;
      }

      id = R.id.clLabelSticker;
      ConstraintLayout clLabelSticker = ViewBindings.findChildViewById(rootView, id);
      if (clLabelSticker == null) {
        break missingId;
      }

      id = R.id.clTopArea;
      ConstraintLayout clTopArea = ViewBindings.findChildViewById(rootView, id);
      if (clTopArea == null) {
        break missingId;
      }

      id = R.id.gBottom;
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gStartLabelSticker;
      Guideline gStartLabelSticker = ViewBindings.findChildViewById(rootView, id);
      if (gStartLabelSticker == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline gTop = ViewBindings.findChildViewById(rootView, id);
      if (gTop == null) {
        break missingId;
      }

      id = R.id.ivIconKcal;
      ImageView ivIconKcal = ViewBindings.findChildViewById(rootView, id);
      if (ivIconKcal == null) {
        break missingId;
      }

      id = R.id.ivIconMeter;
      ImageView ivIconMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMeter == null) {
        break missingId;
      }

      id = R.id.ivIconMin;
      ImageView ivIconMin = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMin == null) {
        break missingId;
      }

      id = R.id.ivIconShoes;
      ImageView ivIconShoes = ViewBindings.findChildViewById(rootView, id);
      if (ivIconShoes == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepKcal;
      TextView tvStepKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvStepKcal == null) {
        break missingId;
      }

      id = R.id.tvStepMeter;
      TextView tvStepMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMeter == null) {
        break missingId;
      }

      id = R.id.tvStepMin;
      TextView tvStepMin = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMin == null) {
        break missingId;
      }

      // Last required view; once this check passes, every local passed to the constructor is
      // non-null.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child view was found.
      return new LayoutTemplateLabelStickerBinding((ConstraintLayout) rootView, clBottomArea,
          clLabelSticker, clTopArea, gBottom, gEnd, gStart, gStartLabelSticker, gTop, ivIconKcal,
          ivIconMeter, ivIconMin, ivIconShoes, ivLogo, tvDate, tvStep, tvStepKcal, tvStepMeter,
          tvStepMin, tvTime);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, for example
    // ending in :id/tvTime when the time view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive an instance that is only
    // partly bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
