/*
 * Declares the view references of the fragment_team_walk_time_stamp_camera layout for the data
 * binding library, together with the static entry points that create them. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout's resource id. Every bind overload ends
 * in the base class's bind for the same id. The non-deprecated overloads only add
 * DataBindingUtil.getDefaultComponent as the component. Because the class is abstract, those calls
 * hand back an instance of a concrete subclass, whose constructor fills the fields with the found
 * views.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.NestedScrollableHost;
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar;
import com.otaliastudios.cameraview.CameraView;

/**
 * Each field is final and assigned only in the protected constructor. flBottomEmpty is typed as a
 * plain View, so only View methods are available on it.
 */
public abstract class FragmentTeamWalkTimeStampCameraBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCamera;

  @NonNull
  public final ConstraintLayout clTemplate;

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

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glSeekBarBottom;

  @NonNull
  public final Guideline glSeekBarEnd;

  @NonNull
  public final Guideline glSeekBarTop;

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
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding. The remaining arguments
   * map one to one, in order, onto the public fields, so a subclass must pass its views in exactly
   * this parameter order.
   */
  protected FragmentTeamWalkTimeStampCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCamera, ConstraintLayout clTemplate,
      CameraView cvTimeStamp, View flBottomEmpty, FrameLayout flCameraChange,
      FrameLayout flCameraShutter, FrameLayout flFlash, FrameLayout flNight,
      FrameLayout flTemplate, Guideline glBottom, Guideline glSeekBarBottom,
      Guideline glSeekBarEnd, Guideline glSeekBarTop, ImageView ivFlash, ImageView ivNight,
      ImageView ivTemplate, NestedScrollableHost nshTemplate, RecyclerView rvTemplate,
      CashHomtTimeStampVerticalSeekBar sbBrightness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCamera = clCamera;
    this.clTemplate = clTemplate;
    this.cvTimeStamp = cvTimeStamp;
    this.flBottomEmpty = flBottomEmpty;
    this.flCameraChange = flCameraChange;
    this.flCameraShutter = flCameraShutter;
    this.flFlash = flFlash;
    this.flNight = flNight;
    this.flTemplate = flTemplate;
    this.glBottom = glBottom;
    this.glSeekBarBottom = glSeekBarBottom;
    this.glSeekBarEnd = glSeekBarEnd;
    this.glSeekBarTop = glSeekBarTop;
    this.ivFlash = ivFlash;
    this.ivNight = ivNight;
    this.ivTemplate = ivTemplate;
    this.nshTemplate = nshTemplate;
    this.rvTemplate = rvTemplate;
    this.sbBrightness = sbBrightness;
  }

  @NonNull
  public static FragmentTeamWalkTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamWalkTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater semantics, so when attachToRoot is true the
    // inflated tree is added to root.
    return ViewDataBinding.<FragmentTeamWalkTimeStampCameraBinding>inflateInternal(inflater, R.layout.fragment_team_walk_time_stamp_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamWalkTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, going through the two-argument overload with
    // the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamWalkTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attach, so the result is a detached tree whose root has no
    // parent-derived layout parameters.
    return ViewDataBinding.<FragmentTeamWalkTimeStampCameraBinding>inflateInternal(inflater, R.layout.fragment_team_walk_time_stamp_camera, null, false, component);
  }

  public static FragmentTeamWalkTimeStampCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamWalkTimeStampCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind for this layout id and casts the result. The cast
    // assumes the binding produced for view is of this type.
    return (FragmentTeamWalkTimeStampCameraBinding)bind(component, view, R.layout.fragment_team_walk_time_stamp_camera);
  }
}
