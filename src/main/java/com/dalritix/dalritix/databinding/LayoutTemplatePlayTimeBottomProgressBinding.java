/*
 * Declares the typed view fields for the play-time layout with a bottom seek bar, built on the
 * data binding library's ViewDataBinding rather than plain view binding. Every inflate and bind
 * overload ends in a ViewDataBinding call that inflates or maps
 * R.layout.layout_template_play_time_bottom_progress and returns the binding class registered for
 * that layout. The overloads without a component pass DataBindingUtil's default component. The ten
 * fields are filled once, by the subclass constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutTemplatePlayTimeBottomProgressBinding extends ViewDataBinding {
  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final SeekBar sbPlayTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMeditationTime;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; this constructor only
   * forwards it with the component and root to ViewDataBinding, then copies the ten views.
   */
  protected LayoutTemplatePlayTimeBottomProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivLogo, SeekBar sbPlayTime, TextView tvDate, TextView tvMeditationTime,
      TextView tvPlayTime, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivLogo = ivLogo;
    this.sbPlayTime = sbPlayTime;
    this.tvDate = tvDate;
    this.tvMeditationTime = tvMeditationTime;
    this.tvPlayTime = tvPlayTime;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplatePlayTimeBottomProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates, so both three-argument and
    // four-argument forms share one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeBottomProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout into root, adding the view to root only when
    // attachToRoot is true, and builds the binding for this layout ID.
    return ViewDataBinding.<LayoutTemplatePlayTimeBottomProgressBinding>inflateInternal(inflater, R.layout.layout_template_play_time_bottom_progress, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplatePlayTimeBottomProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeBottomProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a hierarchy itself.
    return ViewDataBinding.<LayoutTemplatePlayTimeBottomProgressBinding>inflateInternal(inflater, R.layout.layout_template_play_time_bottom_progress, null, false, component);
  }

  public static LayoutTemplatePlayTimeBottomProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplatePlayTimeBottomProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding class to build for view; the result is
    // cast to this abstract type.
    return (LayoutTemplatePlayTimeBottomProgressBinding)bind(component, view, R.layout.layout_template_play_time_bottom_progress);
  }
}
