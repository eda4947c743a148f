/*
 * Holds typed references to the views of the fragment_time_stamp_camera layout, including a
 * CameraView preview and a vertical brightness seek bar, through the ViewBinding interface and
 * without data binding. Both inflate overloads turn the layout into a view tree and hand its root
 * to bind. bind looks up each required child by id in a fixed order, stops at the first one that
 * is absent, and otherwise passes them all to the private constructor. A missing view is reported
 * as a NullPointerException naming the resource, so a returned holder never has a null field.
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
import com.otaliastudios.cameraview.CameraView;

/**
 * The binding class for the fragment_time_stamp_camera layout.
 */
public final class FragmentTimeStampCameraBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTemplate;

  /**
   * Typed as the library's CameraView, so callers can drive the preview through this field without
   * a cast.
   */
  @NonNull
  public final CameraView cvTimeStamp;

  @NonNull
  public final View flBottomEmpty;

  @NonNull
  public final FrameLayout flCameraChange;

  @NonNull
  public final FrameLayout flCameraShutter;

  @NonNull
  public final FrameLayout flFlash;

  @NonNull
  public final FrameLayout flNight;

  @NonNull
  public final FrameLayout flTemplate;

  /**
   * These guidelines use a g prefix, while the team walk gallery binding names its seek bar
   * guidelines with gl, so code shared between the screens cannot use the same field names.
   */
  @NonNull
  public final Guideline gSeekBarBottom;

  @NonNull
  public final Guideline gSeekBarEnd;

  @NonNull
  public final Guideline gSeekBarTop;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final ImageView ivFlash;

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
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentTimeStampCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTemplate, @NonNull CameraView cvTimeStamp,
      @NonNull View flBottomEmpty, @NonNull FrameLayout flCameraChange,
      @NonNull FrameLayout flCameraShutter, @NonNull FrameLayout flFlash,
      @NonNull FrameLayout flNight, @NonNull FrameLayout flTemplate,
      @NonNull Guideline gSeekBarBottom, @NonNull Guideline gSeekBarEnd,
      @NonNull Guideline gSeekBarTop, @NonNull Guideline glBottom, @NonNull ImageView ivFlash,
      @NonNull ImageView ivNight, @NonNull ImageView ivTemplate,
      @NonNull NestedScrollableHost nshTemplate, @NonNull RecyclerView rvTemplate,
      @NonNull CashHomtTimeStampVerticalSeekBar sbBrightness) {
    this.rootView = rootView;
    this.clTemplate = clTemplate;
    this.cvTimeStamp = cvTimeStamp;
    this.flBottomEmpty = flBottomEmpty;
    this.flCameraChange = flCameraChange;
    this.flCameraShutter = flCameraShutter;
    this.flFlash = flFlash;
    this.flNight = flNight;
    this.flTemplate = flTemplate;
    this.gSeekBarBottom = gSeekBarBottom;
    this.gSeekBarEnd = gSeekBarEnd;
    this.gSeekBarTop = gSeekBarTop;
    this.glBottom = glBottom;
    this.ivFlash = ivFlash;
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
  public static FragmentTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: with no parent, the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the returned view is
    // the layout root rather than parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_time_stamp_camera, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both overloads end here, so lookups and errors behave the same however the tree was made.
    return bind(root);
  }

  @NonNull
  public static FragmentTimeStampCameraBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so when a lookup fails the code after the labelled block still
    // knows which id was missing.
    int id;
    // The block ends in a return, so control leaves it normally only through one of the breaks
    // below.
    missingId: {
      id = R.id.clTemplate;
      // Searches the root's descendants, not the root itself; assigning the match to a typed local
      // casts it, so a view with this id but a different class throws ClassCastException.
      ConstraintLayout clTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clTemplate == null) {
        break missingId;
      }

      id = R.id.cvTimeStamp;
      // The order of checks decides which missing view is reported: if both clTemplate and
      // cvTimeStamp were absent, only clTemplate would be named.
      CameraView cvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (cvTimeStamp == null) {
        break missingId;
      }

      id = R.id.flBottomEmpty;
      View flBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flBottomEmpty == null) {
        break missingId;
      }

      id = R.id.flCameraChange;
      FrameLayout flCameraChange = ViewBindings.findChildViewById(rootView, id);
      if (flCameraChange == null) {
        break missingId;
      }

      id = R.id.flCameraShutter;
      FrameLayout flCameraShutter = ViewBindings.findChildViewById(rootView, id);
      if (flCameraShutter == null) {
        break missingId;
      }

      id = R.id.flFlash;
      FrameLayout flFlash = ViewBindings.findChildViewById(rootView, id);
      if (flFlash == null) {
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

      id = R.id.ivFlash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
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
      // The last check; all 18 children have been found once this passes.
      CashHomtTimeStampVerticalSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout, and every child
      // argument is non-null here.
      return new FragmentTimeStampCameraBinding((ConstraintLayout) rootView, clTemplate, cvTimeStamp,
          flBottomEmpty, flCameraChange, flCameraShutter, flFlash, flNight, flTemplate,
          gSeekBarBottom, gSeekBarEnd, gSeekBarTop, glBottom, ivFlash, ivNight, ivTemplate,
          nshTemplate, rvTemplate, sbBrightness);
    }
    // Reached only through a break; getResourceName gives the full name, so a failed cvTimeStamp
    // check yields a name of the form package:id/cvTimeStamp. The local shares the label's name,
    // which Java allows because labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
