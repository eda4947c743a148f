/*
 * Holds one final reference to each identified view of the fragment_team_walk_time_stamp_gallery
 * layout and offers static ways to get such a holder through the data binding runtime. The inflate
 * overloads build a new view tree from that layout, while bind wraps a tree that already exists.
 * Overloads without a component argument forward to the ones that take
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so every returned object is a
 * subclass the runtime picks, and that subclass must pass all views to the constructor in the
 * parameter order below.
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

public abstract class FragmentTeamWalkTimeStampGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGallery;

  @NonNull
  public final ConstraintLayout clTemplate;

  /**
   * Typed as plain View, so only View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View flBottomEmpty;

  @NonNull
  public final FrameLayout flGallery;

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
   * Receives every view already found and cast; _localFieldCount goes straight to ViewDataBinding,
   * which uses it as the number of observable fields it tracks.
   */
  protected FragmentTeamWalkTimeStampGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clGallery, ConstraintLayout clTemplate,
      View flBottomEmpty, FrameLayout flGallery, FrameLayout flNight, FrameLayout flTemplate,
      Guideline glBottom, Guideline glSeekBarBottom, Guideline glSeekBarEnd, Guideline glSeekBarTop,
      ImageView ivGallery, ImageView ivGalleryDim, ImageView ivNight, ImageView ivTemplate,
      NestedScrollableHost nshTemplate, RecyclerView rvTemplate, CashHomtTimeStampVerticalSeekBar sbBrightness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGallery = clGallery;
    this.clTemplate = clTemplate;
    this.flBottomEmpty = flBottomEmpty;
    this.flGallery = flGallery;
    this.flNight = flNight;
    this.flTemplate = flTemplate;
    this.glBottom = glBottom;
    this.glSeekBarBottom = glSeekBarBottom;
    this.glSeekBarEnd = glSeekBarEnd;
    this.glSeekBarTop = glSeekBarTop;
    this.ivGallery = ivGallery;
    this.ivGalleryDim = ivGalleryDim;
    this.ivNight = ivNight;
    this.ivTemplate = ivTemplate;
    this.nshTemplate = nshTemplate;
    this.rvTemplate = rvTemplate;
    this.sbBrightness = sbBrightness;
  }

  @NonNull
  public static FragmentTeamWalkTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root gives the new tree's root its layout parameters even when attachToRoot is
    // false; when attachToRoot is true the tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamWalkTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout resource id, and the runtime picks the binding type from that layout; the
    // explicit type argument fixes the type of the result.
    return ViewDataBinding.<FragmentTeamWalkTimeStampGalleryBinding>inflateInternal(inflater, R.layout.fragment_team_walk_time_stamp_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamWalkTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamWalkTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // parameters until a caller adds it somewhere.
    return ViewDataBinding.<FragmentTeamWalkTimeStampGalleryBinding>inflateInternal(inflater, R.layout.fragment_team_walk_time_stamp_gallery, null, false, component);
  }

  public static FragmentTeamWalkTimeStampGalleryBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout for the runtime to match it to
    // this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamWalkTimeStampGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the runtime match the tree to a binding type; if it returned any other
    // type, this cast would throw ClassCastException.
    return (FragmentTeamWalkTimeStampGalleryBinding)bind(component, view, R.layout.fragment_team_walk_time_stamp_gallery);
  }
}
