/*
 * Declares the binding type for the activity_team_walk_time_stamp_upload layout. It holds the
 * included app bar's own binding plus five views as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind, so the data binding runtime picks the concrete subclass. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ActivityTeamWalkTimeStampUploadBinding extends ViewDataBinding {
  /**
   * A nested binding for the included app bar layout rather than a view; reach the app bar's views
   * through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final ConstraintLayout clTemplateParent;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvUpload;

  /**
   * Only stores references. _localFieldCount tells the base class how many observable local fields
   * it tracks, and the concrete subclass passes 1, for appBar.
   */
  protected ActivityTeamWalkTimeStampUploadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clTemplate,
      ConstraintLayout clTemplateParent, ImageView ivPhoto, TextView tvNotice, TextView tvUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clTemplate = clTemplate;
    this.clTemplateParent = clTemplateParent;
    this.ivPhoto = ivPhoto;
    this.tvNotice = tvNotice;
    this.tvUpload = tvUpload;
  }

  @NonNull
  public static ActivityTeamWalkTimeStampUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeamWalkTimeStampUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivityTeamWalkTimeStampUploadBinding>inflateInternal(inflater, R.layout.activity_team_walk_time_stamp_upload, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamWalkTimeStampUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeamWalkTimeStampUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns the view unattached, so the inflated root gets no layout
    // params from a parent.
    return ViewDataBinding.<ActivityTeamWalkTimeStampUploadBinding>inflateInternal(inflater, R.layout.activity_team_walk_time_stamp_upload, null, false, component);
  }

  public static ActivityTeamWalkTimeStampUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamWalkTimeStampUploadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a layout inflated from activity_team_walk_time_stamp_upload for
    // the cast to hold.
    return (ActivityTeamWalkTimeStampUploadBinding)bind(component, view, R.layout.activity_team_walk_time_stamp_upload);
  }
}
