/*
 * Holds the views of the team walk custom gallery layout together with a bindable
 * TeamWalkCustomGalleryViewModel reference. The static inflate overloads pass
 * R.layout.activity_team_walk_custom_gallery to ViewDataBinding.inflateInternal. The bind
 * overloads attach to an existing view through ViewDataBinding.bind, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The class is abstract: a
 * subclass supplies the views through the protected constructor and implements setVm.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryViewModel;

public abstract class ActivityTeamWalkCustomGalleryBinding extends ViewDataBinding {
  /**
   * An included app bar layout, exposed as its own binding so its children are reached through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  /**
   * A ConstraintLayout Group, so changing its visibility changes every view it references at once.
   */
  @NonNull
  public final Group groupPhotoAccessLimitGuide;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvPhotoAccessLimitGuide;

  @NonNull
  public final TextView tvSetPhotoAccessLimit;

  @NonNull
  public final View viewUnderLine;

  @Bindable
  protected TeamWalkCustomGalleryViewModel mVm;

  protected ActivityTeamWalkCustomGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, Group groupPhotoAccessLimitGuide,
      RecyclerView rvGallery, TextView tvPhotoAccessLimitGuide, TextView tvSetPhotoAccessLimit,
      View viewUnderLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.groupPhotoAccessLimitGuide = groupPhotoAccessLimitGuide;
    this.rvGallery = rvGallery;
    this.tvPhotoAccessLimitGuide = tvPhotoAccessLimitGuide;
    this.tvSetPhotoAccessLimit = tvSetPhotoAccessLimit;
    this.viewUnderLine = viewUnderLine;
  }

  /**
   * Has no body here; what assigning a view model does is left to the concrete subclass.
   */
  public abstract void setVm(@Nullable TeamWalkCustomGalleryViewModel vm);

  @Nullable
  public TeamWalkCustomGalleryViewModel getVm() {
    // Returns the field as it is, which is null while nothing has assigned it.
    return mVm;
  }

  @NonNull
  public static ActivityTeamWalkCustomGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamWalkCustomGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamWalkCustomGalleryBinding>inflateInternal(inflater, R.layout.activity_team_walk_custom_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamWalkCustomGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamWalkCustomGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root belongs to no view group
    // until the caller adds it.
    return ViewDataBinding.<ActivityTeamWalkCustomGalleryBinding>inflateInternal(inflater, R.layout.activity_team_walk_custom_gallery, null, false, component);
  }

  @NonNull
  public static ActivityTeamWalkCustomGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamWalkCustomGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout id, because
    // ViewDataBinding.bind chooses the binding by it.
    return (ActivityTeamWalkCustomGalleryBinding)bind(component, view, R.layout.activity_team_walk_custom_gallery);
  }
}
