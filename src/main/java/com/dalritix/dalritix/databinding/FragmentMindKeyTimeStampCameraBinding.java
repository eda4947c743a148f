/*
 * Binds the views of the fragment_mind_key_time_stamp_camera layout to typed, final fields, so
 * callers reach them without findViewById. The static inflate overloads build a new view tree from
 * that layout, and the bind overloads wrap a tree that already exists. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the overloads marked @Deprecated. As
 * a result, every path ends in inflateInternal or the base bind with the same layout id, and the
 * result is cast to this type.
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

public abstract class FragmentMindKeyTimeStampCameraBinding extends ViewDataBinding {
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

  /**
   * Guidelines are ConstraintLayout anchors that draw nothing, but they are held like any other
   * view so their positions can be read or changed.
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

  /**
   * Vertical seek bar of the project's own CashHomtTimeStampVerticalSeekBar type, not a platform
   * SeekBar.
   */
  @NonNull
  public final CashHomtTimeStampVerticalSeekBar sbBrightness;

  /**
   * Only a subclass can call this. It must pass each view already cast to its field's type, in
   * exactly this parameter order, because each argument is stored as is into the final field of
   * the same name. _localFieldCount is the number of observable fields the binding tracks, and the
   * Impl passes 0.
   */
  protected FragmentMindKeyTimeStampCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCamera, ConstraintLayout clTemplate,
      CameraView cvTimeStamp, View flBottomEmpty, FrameLayout flCameraChange,
      FrameLayout flCameraShutter, FrameLayout flFlash, FrameLayout flNight,
      FrameLayout flTemplate, Guideline gSeekBarBottom, Guideline gSeekBarEnd, Guideline gSeekBarTop,
      Guideline glBottom, ImageView ivFlash, ImageView ivNight, ImageView ivTemplate,
      NestedScrollableHost nshTemplate, RecyclerView rvTemplate, CashHomtTimeStampVerticalSeekBar sbBrightness) {
    // Java requires this call first. The base class stores the component and root view and sizes
    // its field bookkeeping from _localFieldCount.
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

  @NonNull
  public static FragmentMindKeyTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root. With false, root (if given) is only
    // used to build layout params for the tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMindKeyTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id through DataBindingUtil with the given component and
    // returns the binding tied to the new root view.
    return ViewDataBinding.<FragmentMindKeyTimeStampCameraBinding>inflateInternal(inflater, R.layout.fragment_mind_key_time_stamp_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMindKeyTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is not attached and the top view's layout_ attributes are
    // not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMindKeyTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument path with root null and attachToRoot false.
    return ViewDataBinding.<FragmentMindKeyTimeStampCameraBinding>inflateInternal(inflater, R.layout.fragment_mind_key_time_stamp_camera, null, false, component);
  }

  public static FragmentMindKeyTimeStampCameraBinding bind(@NonNull View view) {
    // For a view tree already inflated from this same layout, such as a fragment's existing view.
    // The default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMindKeyTimeStampCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up or creates the binding for this layout id on the view, and the result
    // is cast to this type.
    return (FragmentMindKeyTimeStampCameraBinding)bind(component, view, R.layout.fragment_mind_key_time_stamp_camera);
  }
}
