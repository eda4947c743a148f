/*
 * Binds the views of the fragment_mind_key_time_stamp_gallery layout to typed, final fields. It
 * mirrors the camera binding, but it holds no CameraView and adds flGallery and ivGallery. Two
 * inflate overloads create a new tree from the layout, and two bind overloads wrap an existing
 * one. Each overload without a component fills in DataBindingUtil.getDefaultComponent() and
 * delegates to its @Deprecated counterpart. Those counterparts call inflateInternal or the base
 * bind with this layout's id and cast the result to this type.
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

public abstract class FragmentMindKeyTimeStampGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGallery;

  @NonNull
  public final ConstraintLayout clTemplate;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View flBottomEmpty;

  @NonNull
  public final FrameLayout flGallery;

  @NonNull
  public final FrameLayout flNight;

  @NonNull
  public final FrameLayout flTemplate;

  /**
   * Three guidelines plus glBottom: ConstraintLayout anchors that draw nothing but are held like
   * other views.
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
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivNight;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final NestedScrollableHost nshTemplate;

  @NonNull
  public final RecyclerView rvTemplate;

  /**
   * Vertical seek bar of the project's own CashHomtTimeStampVerticalSeekBar type.
   */
  @NonNull
  public final CashHomtTimeStampVerticalSeekBar sbBrightness;

  /**
   * Called only by subclasses, which must pass each view cast to its field's type in this exact
   * order. Each argument goes straight into the final field of the same name. _localFieldCount is
   * 0 from the Impl.
   */
  protected FragmentMindKeyTimeStampGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clGallery, ConstraintLayout clTemplate,
      View flBottomEmpty, FrameLayout flGallery, FrameLayout flNight, FrameLayout flTemplate,
      Guideline gSeekBarBottom, Guideline gSeekBarEnd, Guideline gSeekBarTop, Guideline glBottom,
      ImageView ivGallery, ImageView ivNight, ImageView ivTemplate, NestedScrollableHost nshTemplate,
      RecyclerView rvTemplate, CashHomtTimeStampVerticalSeekBar sbBrightness) {
    // Must come first under Java's rules. The base class keeps the component and root here.
    super(_bindingComponent, _root, _localFieldCount);
    this.clGallery = clGallery;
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
    this.ivNight = ivNight;
    this.ivTemplate = ivTemplate;
    this.nshTemplate = nshTemplate;
    this.rvTemplate = rvTemplate;
    this.sbBrightness = sbBrightness;
  }

  @NonNull
  public static FragmentMindKeyTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root. If false, root only supplies
    // layout params for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMindKeyTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the gallery layout id with the given component and returns the binding for the new
    // root.
    return ViewDataBinding.<FragmentMindKeyTimeStampGalleryBinding>inflateInternal(inflater, R.layout.fragment_mind_key_time_stamp_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMindKeyTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree stays unattached and the top view's layout_ attributes are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMindKeyTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument path with root null and attachToRoot false.
    return ViewDataBinding.<FragmentMindKeyTimeStampGalleryBinding>inflateInternal(inflater, R.layout.fragment_mind_key_time_stamp_gallery, null, false, component);
  }

  public static FragmentMindKeyTimeStampGalleryBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMindKeyTimeStampGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind finds or creates the binding for this layout id on the view, and the result is
    // cast to this type.
    return (FragmentMindKeyTimeStampGalleryBinding)bind(component, view, R.layout.fragment_mind_key_time_stamp_gallery);
  }
}
