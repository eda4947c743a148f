/*
 * Gives typed access to the views of layout_template_play_time_square_frame and offers static
 * factories that inflate that layout or wrap a view already inflated from it. Each factory reaches
 * ViewDataBinding.inflateInternal or bind with this layout's resource id, and the concrete
 * subclass fills the fields through the protected constructor. There are no binding variables, so
 * callers set text and images on the views directly.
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

/**
 * Holds eight final view references (four Guidelines, one ImageView and three TextViews), each
 * non-null after construction.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutTemplatePlayTimeSquareFrameBinding extends ViewDataBinding {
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
  public final TextView tvDate;

  @NonNull
  public final TextView tvMeditationTime;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Only a subclass can call this; it takes the views in alphabetical field order, stores them
   * unchanged and forwards _localFieldCount to ViewDataBinding for observed-field tracking.
   */
  protected LayoutTemplatePlayTimeSquareFrameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivLogo, TextView tvDate, TextView tvMeditationTime, TextView tvPlayTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivLogo = ivLogo;
    this.tvDate = tvDate;
    this.tvMeditationTime = tvMeditationTime;
    this.tvPlayTime = tvPlayTime;
  }

  /**
   * Supplies DataBindingUtil.getDefaultComponent(); when attachToRoot is false, root only
   * contributes layout parameters and the caller adds the view later.
   */
  @NonNull
  public static LayoutTemplatePlayTimeSquareFrameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeSquareFrameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplatePlayTimeSquareFrameBinding>inflateInternal(inflater, R.layout.layout_template_play_time_square_frame, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout_ attributes on the layout's root view take effect only
   * after the view is attached.
   */
  @NonNull
  public static LayoutTemplatePlayTimeSquareFrameBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeSquareFrameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplatePlayTimeSquareFrameBinding>inflateInternal(inflater, R.layout.layout_template_play_time_square_frame, null, false, component);
  }

  /**
   * Wraps an existing view tree rather than inflating one, using the default component.
   */
  public static LayoutTemplatePlayTimeSquareFrameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from layout_template_play_time_square_frame, since that layout
   * id keys the lookup.
   */
  @Deprecated
  public static LayoutTemplatePlayTimeSquareFrameBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutTemplatePlayTimeSquareFrameBinding)bind(component, view, R.layout.layout_template_play_time_square_frame);
  }
}
