/*
 * Binds the time-stamp gallery layout. Its ConstraintLayout root and seventeen required children
 * are found once and kept in final fields. The inflate methods inflate the layout and then
 * delegate to bind, which is also callable on a root inflated elsewhere. bind succeeds only if
 * every child is present. The first absent id ends the lookup and is reported by name in a
 * NullPointerException.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;
import com.dalritix.cashhomt.core.ui.host.CashHomtNestedScrollableHost;
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar;

/**
 * Each public field is guaranteed non-null, because an instance only exists after bind has found
 * all seventeen children.
 */
public final class FragmentCashHomtTimeStampGalleryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final FrameLayout flGallery;

  @NonNull
  public final FrameLayout flNight;

  @NonNull
  public final FrameLayout flTemplate;

  @NonNull
  public final Guideline gSeekBarBottom;

  @NonNull
  public final Guideline gSeekBarEnd;

  @NonNull
  public final Guideline gSeekBarTop;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivGalleryDim;

  @NonNull
  public final ImageView ivNight;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final CashHomtNestedScrollableHost nshTemplate;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final CashHomtTimeStampVerticalSeekBar sbBrightness;

  @NonNull
  public final TextView tvDefaultImage;

  @NonNull
  public final View vBottomEmpty;

  /**
   * Called only from bind, once every lookup has produced a view; it assigns the fields and
   * validates nothing.
   */
  private FragmentCashHomtTimeStampGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTemplate, @NonNull FrameLayout flGallery,
      @NonNull FrameLayout flNight, @NonNull FrameLayout flTemplate,
      @NonNull Guideline gSeekBarBottom, @NonNull Guideline gSeekBarEnd,
      @NonNull Guideline gSeekBarTop, @NonNull Guideline glBottom, @NonNull ImageView ivGallery,
      @NonNull ImageView ivGalleryDim, @NonNull ImageView ivNight, @NonNull ImageView ivTemplate,
      @NonNull CashHomtNestedScrollableHost nshTemplate, @NonNull RecyclerView rvTemplate,
      @NonNull CashHomtTimeStampVerticalSeekBar sbBrightness, @NonNull TextView tvDefaultImage,
      @NonNull View vBottomEmpty) {
    this.rootView = rootView;
    this.clTemplate = clTemplate;
    this.flGallery = flGallery;
    this.flNight = flNight;
    this.flTemplate = flTemplate;
    this.gSeekBarBottom = gSeekBarBottom;
    this.gSeekBarEnd = gSeekBarEnd;
    this.gSeekBarTop = gSeekBarTop;
    this.glBottom = glBottom;
    this.ivGallery = ivGallery;
    this.ivGalleryDim = ivGalleryDim;
    this.ivNight = ivNight;
    this.ivTemplate = ivTemplate;
    this.nshTemplate = nshTemplate;
    this.rvTemplate = rvTemplate;
    this.sbBrightness = sbBrightness;
    this.tvDefaultImage = tvDefaultImage;
    this.vBottomEmpty = vBottomEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the inflated root is
   * left detached.
   */
  @NonNull
  public static FragmentCashHomtTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build the root's layout parameters. Passing false keeps
    // inflate returning the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_cash_homt_time_stamp_gallery, parent, false);
    // When attachToParent is true, a null parent would fail at this call, so callers that ask for
    // attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, and only the first missing id is reported,
   * even if several views are absent.
   */
  @NonNull
  public static FragmentCashHomtTimeStampGalleryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step stores the next id before searching for it, so that on a break the code after this
    // block can name the missing view. Finding every view ends in the return inside the block.
    missingId: {
      id = R.id.clTemplate;
      ConstraintLayout clTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clTemplate == null) {
        break missingId;
      }

      id = R.id.flGallery;
      FrameLayout flGallery = ViewBindings.findChildViewById(rootView, id);
      if (flGallery == null) {
        break missingId;
      }

      id = R.id.flNight;
      FrameLayout flNight = ViewBindings.findChildViewById(rootView, id);
      if (flNight == null) {
        break missingId;
      }

      id = R.id.flTemplate;
      FrameLayout flTemplate = ViewBindings.findChildViewById(rootView, id);
      if (flTemplate == null) {
        break missingId;
      }

      id = R.id.gSeekBarBottom;
      Guideline gSeekBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (gSeekBarBottom == null) {
        break missingId;
      }

      id = R.id.gSeekBarEnd;
      Guideline gSeekBarEnd = ViewBindings.findChildViewById(rootView, id);
      if (gSeekBarEnd == null) {
        break missingId;
      }

      id = R.id.gSeekBarTop;
      Guideline gSeekBarTop = ViewBindings.findChildViewById(rootView, id);
      if (gSeekBarTop == null) {
        break missingId;
      }

      id = R.id.glBottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivGalleryDim;
      ImageView ivGalleryDim = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryDim == null) {
        break missingId;
      }

      id = R.id.ivNight;
      ImageView ivNight = ViewBindings.findChildViewById(rootView, id);
      if (ivNight == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.nshTemplate;
      CashHomtNestedScrollableHost nshTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nshTemplate == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.sbBrightness;
      CashHomtTimeStampVerticalSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      // Example: if every view up to sbBrightness is found but tvDefaultImage is not, the break
      // leaves id equal to R.id.tvDefaultImage, and vBottomEmpty is never looked up.
      id = R.id.tvDefaultImage;
      TextView tvDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultImage == null) {
        break missingId;
      }

      id = R.id.vBottomEmpty;
      View vBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vBottomEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, even when
      // every child was found.
      return new FragmentCashHomtTimeStampGalleryBinding((ConstraintLayout) rootView, clTemplate,
          flGallery, flNight, flTemplate, gSeekBarBottom, gSeekBarEnd, gSeekBarTop, glBottom,
          ivGallery, ivGalleryDim, ivNight, ivTemplate, nshTemplate, rvTemplate, sbBrightness,
          tvDefaultImage, vBottomEmpty);
    }
    // Reached only through a break. The resource name turns the numeric id into readable text in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
