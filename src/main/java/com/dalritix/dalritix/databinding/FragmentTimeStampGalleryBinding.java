/*
 * Holds typed references to the views of the fragment_time_stamp_gallery layout through the
 * ViewBinding interface, without data binding. Compared with the camera screen's binding it lacks
 * the CameraView and the flash, shutter and camera-change views, and it adds flGallery, ivGallery
 * and ivGalleryDim. Both inflate overloads pass the new tree's root to bind, which checks the 16
 * required children in order, throws on the first absent one, and otherwise builds the holder. Its
 * view ids match the team walk gallery data binding class, but its seek bar guidelines carry the g
 * prefix instead of gl.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.NestedScrollableHost;
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar;

/**
 * The binding class for the fragment_time_stamp_gallery layout.
 */
public final class FragmentTimeStampGalleryBinding implements ViewBinding {
  /**
   * The same view bind received, so the root of fragment_time_stamp_gallery must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final View flBottomEmpty;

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
  public final NestedScrollableHost nshTemplate;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final CashHomtTimeStampVerticalSeekBar sbBrightness;

  /**
   * Private, reached only from bind after every lookup has succeeded.
   */
  private FragmentTimeStampGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTemplate, @NonNull View flBottomEmpty,
      @NonNull FrameLayout flGallery, @NonNull FrameLayout flNight, @NonNull FrameLayout flTemplate,
      @NonNull Guideline gSeekBarBottom, @NonNull Guideline gSeekBarEnd,
      @NonNull Guideline gSeekBarTop, @NonNull Guideline glBottom, @NonNull ImageView ivGallery,
      @NonNull ImageView ivGalleryDim, @NonNull ImageView ivNight, @NonNull ImageView ivTemplate,
      @NonNull NestedScrollableHost nshTemplate, @NonNull RecyclerView rvTemplate,
      @NonNull CashHomtTimeStampVerticalSeekBar sbBrightness) {
    this.rootView = rootView;
    this.clTemplate = clTemplate;
    this.flBottomEmpty = flBottomEmpty;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so root stays the layout root that
    // bind needs rather than the parent.
    View root = inflater.inflate(R.layout.fragment_time_stamp_gallery, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both overloads end here, so a missing view fails the same way however the tree was made.
    return bind(root);
  }

  @NonNull
  public static FragmentTimeStampGalleryBinding bind(@NonNull View rootView) {
    // Keeps the id being checked so the error after the labelled block can name it.
    int id;
    // Any failed lookup breaks out of this block; the only other way out is the return at its end.
    missingId: {
      id = R.id.clTemplate;
      // Searches the root's descendants, and the typed assignment casts the match, so a view with
      // the right id but the wrong class throws ClassCastException instead of being skipped.
      ConstraintLayout clTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clTemplate == null) {
        break missingId;
      }

      id = R.id.flBottomEmpty;
      View flBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flBottomEmpty == null) {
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
      // ivGallery is checked after every guideline, so a tree that lacks both glBottom and
      // ivGallery reports only glBottom.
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
      NestedScrollableHost nshTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nshTemplate == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.sbBrightness;
      // The last of the 16 checks; passing it means every field below is non-null.
      CashHomtTimeStampVerticalSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout's root is not a
      // ConstraintLayout, even when all children were found.
      return new FragmentTimeStampGalleryBinding((ConstraintLayout) rootView, clTemplate,
          flBottomEmpty, flGallery, flNight, flTemplate, gSeekBarBottom, gSeekBarEnd, gSeekBarTop,
          glBottom, ivGallery, ivGalleryDim, ivNight, ivTemplate, nshTemplate, rvTemplate,
          sbBrightness);
    }
    // Reached only after a break; getResourceName gives the full resource name, such as one ending
    // in id/ivGalleryDim when that check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
