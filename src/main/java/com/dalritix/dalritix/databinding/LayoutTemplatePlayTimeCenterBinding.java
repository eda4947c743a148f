/*
 * Declares the typed view fields for the centered play-time layout, built on the data binding
 * library's ViewDataBinding. Each inflate and bind overload ends in a ViewDataBinding call for
 * R.layout.layout_template_play_time_center, which builds the binding class registered for that
 * layout. The overloads without a component use DataBindingUtil's default component. The six
 * fields are filled once, by the subclass constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutTemplatePlayTimeCenterBinding extends ViewDataBinding {
  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvMeditation;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Forwards the component, root and observed-field count to ViewDataBinding, then copies the six
   * views into their fields.
   */
  protected LayoutTemplatePlayTimeCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gBottom, Guideline gTop, ImageView ivLogo, TextView tvDateTime,
      TextView tvMeditation, TextView tvPlayTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gTop = gTop;
    this.ivLogo = ivLogo;
    this.tvDateTime = tvDateTime;
    this.tvMeditation = tvMeditation;
    this.tvPlayTime = tvPlayTime;
  }

  @NonNull
  public static LayoutTemplatePlayTimeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates, so both forms share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, adding the view only when attachToRoot is
    // true, and builds the binding for this layout ID.
    return ViewDataBinding.<LayoutTemplatePlayTimeCenterBinding>inflateInternal(inflater, R.layout.layout_template_play_time_center, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplatePlayTimeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach; the caller must add getRoot to a hierarchy itself.
    return ViewDataBinding.<LayoutTemplatePlayTimeCenterBinding>inflateInternal(inflater, R.layout.layout_template_play_time_center, null, false, component);
  }

  public static LayoutTemplatePlayTimeCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplatePlayTimeCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding class to build for view; the result is
    // cast to this abstract type.
    return (LayoutTemplatePlayTimeCenterBinding)bind(component, view, R.layout.layout_template_play_time_center);
  }
}
