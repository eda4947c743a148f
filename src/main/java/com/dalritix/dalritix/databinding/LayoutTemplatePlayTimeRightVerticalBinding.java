/*
 * Gives typed access to the views of layout_template_play_time_right_vertical, among them a
 * MindKeyRotateTextView for the date and time, and offers static factories that inflate that
 * layout or wrap an existing view from it. Each factory ends in ViewDataBinding.inflateInternal or
 * bind with this layout's resource id, and the concrete subclass fills the public fields through
 * the protected constructor. No variables are declared, so there is nothing to bind beyond the
 * views themselves.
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
import com.dalritix.dalritix.v2.util.view.MindKeyRotateTextView;

/**
 * Holds eight final view references (four Guidelines, one ImageView, one MindKeyRotateTextView and
 * two TextViews), each non-null after construction.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutTemplatePlayTimeRightVerticalBinding extends ViewDataBinding {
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

  /**
   * Declared as MindKeyRotateTextView, not TextView, so callers reach that class's methods without
   * a cast.
   */
  @NonNull
  public final MindKeyRotateTextView tvDateTime;

  @NonNull
  public final TextView tvMeditation;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Only a subclass can call this; it stores the looked-up views unchanged and passes
   * _localFieldCount to ViewDataBinding for its observed-field tracking.
   */
  protected LayoutTemplatePlayTimeRightVerticalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivLogo, MindKeyRotateTextView tvDateTime, TextView tvMeditation,
      TextView tvPlayTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivLogo = ivLogo;
    this.tvDateTime = tvDateTime;
    this.tvMeditation = tvMeditation;
    this.tvPlayTime = tvPlayTime;
  }

  /**
   * Supplies DataBindingUtil.getDefaultComponent(); attachToRoot decides whether the new view is
   * added to root or root only provides layout parameters.
   */
  @NonNull
  public static LayoutTemplatePlayTimeRightVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeRightVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplatePlayTimeRightVerticalBinding>inflateInternal(inflater, R.layout.layout_template_play_time_right_vertical, root, attachToRoot, component);
  }

  /**
   * With no parent, layout_ attributes on the layout's root view wait until the caller attaches
   * the view.
   */
  @NonNull
  public static LayoutTemplatePlayTimeRightVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeRightVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplatePlayTimeRightVerticalBinding>inflateInternal(inflater, R.layout.layout_template_play_time_right_vertical, null, false, component);
  }

  /**
   * Wraps an already inflated view tree with the default component instead of inflating.
   */
  public static LayoutTemplatePlayTimeRightVerticalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplatePlayTimeRightVerticalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view being from layout_template_play_time_right_vertical, the layout
    // id the lookup uses.
    return (LayoutTemplatePlayTimeRightVerticalBinding)bind(component, view, R.layout.layout_template_play_time_right_vertical);
  }
}
