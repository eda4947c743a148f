/*
 * Abstract data-binding holder for the listitem_team_walk_custom_gallery_photo layout. It exposes
 * the selector group, the check icon, the gallery image and the disabled and selected overlay
 * views as final fields. An instance comes either from inflating the layout or from wrapping an
 * already inflated view with bind. The overloads without a component argument forward to their
 * deprecated counterparts with DataBindingUtil.getDefaultComponent(). Those hand the layout id to
 * ViewDataBinding, whose concrete subclass fills the protected constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemTeamWalkCustomGalleryPhotoBinding extends ViewDataBinding {
  @NonNull
  public final Group groupImageSelector;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivGalleryImage;

  @NonNull
  public final View viewDisabled;

  @NonNull
  public final View viewSelected;

  /**
   * The views arrive already looked up, so this constructor only stores them. _localFieldCount is
   * passed to ViewDataBinding unchanged.
   */
  protected ListitemTeamWalkCustomGalleryPhotoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupImageSelector, ImageView ivCheck, ImageView ivGalleryImage,
      View viewDisabled, View viewSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupImageSelector = groupImageSelector;
    this.ivCheck = ivCheck;
    this.ivGalleryImage = ivGalleryImage;
    this.viewDisabled = viewDisabled;
    this.viewSelected = viewSelected;
  }

  @NonNull
  public static ListitemTeamWalkCustomGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through untouched, so whether the item joins root stays the
    // caller's choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemTeamWalkCustomGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal builds, so the generic type must
    // match this layout.
    return ViewDataBinding.<ListitemTeamWalkCustomGalleryPhotoBinding>inflateInternal(inflater, R.layout.listitem_team_walk_custom_gallery_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemTeamWalkCustomGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemTeamWalkCustomGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent and no attachment leaves the returned root detached, so the caller
    // must add it to a hierarchy itself.
    return ViewDataBinding.<ListitemTeamWalkCustomGalleryPhotoBinding>inflateInternal(inflater, R.layout.listitem_team_walk_custom_gallery_photo, null, false, component);
  }

  public static ListitemTeamWalkCustomGalleryPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemTeamWalkCustomGalleryPhotoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, because the lookup is
    // keyed by R.layout.listitem_team_walk_custom_gallery_photo.
    return (ListitemTeamWalkCustomGalleryPhotoBinding)bind(component, view, R.layout.listitem_team_walk_custom_gallery_photo);
  }
}
