/*
 * Holds typed references to the twenty required child views of the time-stamp camera layout, all
 * inside a ConstraintLayout root. Both inflate methods inflate the layout and then call bind, and
 * callers that already have an inflated root can call bind directly. bind looks up each child
 * once, in a fixed order. It builds the object only when every lookup succeeds and throws before
 * any instance exists otherwise. Every field is final, so the references never change after
 * construction.
 */
package com.dalritix.cashhomt.databinding;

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

import com.dalritix.cashhomt.R;
import com.dalritix.cashhomt.core.ui.host.CashHomtNestedScrollableHost;
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar;
import com.otaliastudios.cameraview.CameraView;

/**
 * None of the public fields can be null, because the only constructor is private and is called
 * from bind after every lookup has succeeded.
 */
public final class FragmentCashHomtTimeStampCameraBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCameraBottom;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final CameraView cvTimeStamp;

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

  @NonNull
  public final Guideline gSeekBarBottom;

  @NonNull
  public final Guideline gSeekBarEnd;

  @NonNull
  public final Guideline gSeekBarTop;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final ImageView ivCameraPicture;

  @NonNull
  public final ImageView ivFlash;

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
  public final View vBottomEmpty;

  /**
   * Private so that bind is the only place instances are created; it stores the arguments as given
   * and checks nothing itself.
   */
  private FragmentCashHomtTimeStampCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCameraBottom, @NonNull ConstraintLayout clTemplate,
      @NonNull CameraView cvTimeStamp, @NonNull FrameLayout flCameraChange,
      @NonNull FrameLayout flCameraShutter, @NonNull FrameLayout flFlash,
      @NonNull FrameLayout flNight, @NonNull FrameLayout flTemplate,
      @NonNull Guideline gSeekBarBottom, @NonNull Guideline gSeekBarEnd,
      @NonNull Guideline gSeekBarTop, @NonNull Guideline glBottom, @NonNull ImageView ivCameraPicture,
      @NonNull ImageView ivFlash, @NonNull ImageView ivNight, @NonNull ImageView ivTemplate,
      @NonNull CashHomtNestedScrollableHost nshTemplate, @NonNull RecyclerView rvTemplate,
      @NonNull CashHomtTimeStampVerticalSeekBar sbBrightness, @NonNull View vBottomEmpty) {
    this.rootView = rootView;
    this.clCameraBottom = clCameraBottom;
    this.clTemplate = clTemplate;
    this.cvTimeStamp = cvTimeStamp;
    this.flCameraChange = flCameraChange;
    this.flCameraShutter = flCameraShutter;
    this.flFlash = flFlash;
    this.flNight = flNight;
    this.flTemplate = flTemplate;
    this.gSeekBarBottom = gSeekBarBottom;
    this.gSeekBarEnd = gSeekBarEnd;
    this.gSeekBarTop = gSeekBarTop;
    this.glBottom = glBottom;
    this.ivCameraPicture = ivCameraPicture;
    this.ivFlash = ivFlash;
    this.ivNight = ivNight;
    this.ivTemplate = ivTemplate;
    this.nshTemplate = nshTemplate;
    this.rvTemplate = rvTemplate;
    this.sbBrightness = sbBrightness;
    this.vBottomEmpty = vBottomEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, the root's layout parameters
   * from the layout file are not resolved against any container.
   */
  @NonNull
  public static FragmentCashHomtTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A missing child view reaches the caller here as the NullPointerException thrown by bind.
   */
  @NonNull
  public static FragmentCashHomtTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies layout
    // parameters, and attaching is done below, so inflate returns the layout's own root instead of
    // the parent.
    View root = inflater.inflate(R.layout.fragment_cash_homt_time_stamp_camera, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly. The root is added before any child is looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched for below rootView, and the first one not found stops the whole bind.
   */
  @NonNull
  public static FragmentCashHomtTimeStampCameraBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id always holds the id being looked up, so a break tells the code after this block which
    // view was missing. A successful pass never reaches that code because the block ends in a
    // return.
    missingId: {
      // Example: if clCameraBottom is found but clTemplate is not, id has just been set to
      // R.id.clTemplate. The break skips every later lookup, and the message names clTemplate.
      id = R.id.clCameraBottom;
      ConstraintLayout clCameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (clCameraBottom == null) {
        break missingId;
      }

      id = R.id.clTemplate;
      ConstraintLayout clTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clTemplate == null) {
        break missingId;
      }

      id = R.id.cvTimeStamp;
      CameraView cvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (cvTimeStamp == null) {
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

      id = R.id.ivCameraPicture;
      ImageView ivCameraPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPicture == null) {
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

      id = R.id.vBottomEmpty;
      View vBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vBottomEmpty == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCashHomtTimeStampCameraBinding((ConstraintLayout) rootView, clCameraBottom,
          clTemplate, cvTimeStamp, flCameraChange, flCameraShutter, flFlash, flNight, flTemplate,
          gSeekBarBottom, gSeekBarEnd, gSeekBarTop, glBottom, ivCameraPicture, ivFlash, ivNight,
          ivTemplate, nshTemplate, rvTemplate, sbBrightness, vBottomEmpty);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends with the
    // package, then :id/, then the missing view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
