/*
 * Gives typed access to the views of layout_template_play_time_pie_chart_center, including a
 * CircularSeekBar and two sets of guidelines, and offers static factories that inflate that layout
 * or wrap an existing view from it. Each factory reaches ViewDataBinding.inflateInternal or bind
 * with this layout's resource id, and the concrete subclass passes the views it found into the
 * protected constructor. No binding variables are declared, so callers update the views directly.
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
import com.dalritix.dalritix.v2.util.view.CircularSeekBar;

/**
 * Holds fourteen final view references (one CircularSeekBar, eight Guidelines, one ImageView and
 * four TextViews), each non-null after construction.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutTemplatePlayTimePieChartCenterBinding extends ViewDataBinding {
  /**
   * Typed as the app's CircularSeekBar rather than a plain View, so callers reach its own methods
   * without casting.
   */
  @NonNull
  public final CircularSeekBar csbPlayTime;

  @NonNull
  public final Guideline gBottom;

  /**
   * The Guidelines whose names end in Chart form a second set alongside gTop, gBottom, gStart and
   * gEnd.
   */
  @NonNull
  public final Guideline gBottomChart;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gEndChart;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gStartChart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final Guideline gTopChart;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMeditation;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Only a subclass can call this; it stores the views it is given in parameter order and hands
   * _localFieldCount to ViewDataBinding for sizing its observed-field tracking.
   */
  protected LayoutTemplatePlayTimePieChartCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularSeekBar csbPlayTime, Guideline gBottom, Guideline gBottomChart,
      Guideline gEnd, Guideline gEndChart, Guideline gStart, Guideline gStartChart, Guideline gTop,
      Guideline gTopChart, ImageView ivLogo, TextView tvDate, TextView tvMeditation,
      TextView tvPlayTime, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csbPlayTime = csbPlayTime;
    this.gBottom = gBottom;
    this.gBottomChart = gBottomChart;
    this.gEnd = gEnd;
    this.gEndChart = gEndChart;
    this.gStart = gStart;
    this.gStartChart = gStartChart;
    this.gTop = gTop;
    this.gTopChart = gTopChart;
    this.ivLogo = ivLogo;
    this.tvDate = tvDate;
    this.tvMeditation = tvMeditation;
    this.tvPlayTime = tvPlayTime;
    this.tvTime = tvTime;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(); with attachToRoot false, root only supplies layout
   * parameters and the caller must add the view itself.
   */
  @NonNull
  public static LayoutTemplatePlayTimePieChartCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimePieChartCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflation and view lookup both happen inside inflateInternal, keyed by this layout's
    // resource id.
    return ViewDataBinding.<LayoutTemplatePlayTimePieChartCenterBinding>inflateInternal(inflater, R.layout.layout_template_play_time_pie_chart_center, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout_ attributes on the layout's root view are applied only
   * after the view is added to a parent.
   */
  @NonNull
  public static LayoutTemplatePlayTimePieChartCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimePieChartCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplatePlayTimePieChartCenterBinding>inflateInternal(inflater, R.layout.layout_template_play_time_pie_chart_center, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of creating one, using the default
   * component.
   */
  public static LayoutTemplatePlayTimePieChartCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplatePlayTimePieChartCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from layout_template_play_time_pie_chart_center, since
    // the lookup is keyed by that layout id.
    return (LayoutTemplatePlayTimePieChartCenterBinding)bind(component, view, R.layout.layout_template_play_time_pie_chart_center);
  }
}
