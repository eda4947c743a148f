/*
 * Turns the activity_cashband_sleep layout into one object holding typed, non-null references to
 * its sleep charts, calendar, arrow images, container layouts, progress bar and text views. Calls
 * flow from inflate to bind to the private constructor. inflate builds the view tree and may
 * attach it to a parent. bind looks up each required child by id and stops at the first one it
 * cannot find, so only a full set of views reaches the constructor. Callers keep the binding and
 * read views from its final fields rather than repeating id lookups.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Instances are built only by bind, so each public field points at a view that existed under the
 * root when it was bound.
 */
public final class ActivityCashbandSleepBinding implements ViewBinding {
  /**
   * Kept as a RelativeLayout because bind casts the root to that type; getRoot hands it back, and
   * every other field was found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart chartBarSleepHigh;

  @NonNull
  public final BarChart chartBarSleepLow;

  @NonNull
  public final PieChart chartPie;

  @NonNull
  public final MaterialCalendarView cvCalendar;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final ImageView ivRightBtn;

  @NonNull
  public final LinearLayout liBottomLayout;

  @NonNull
  public final LinearLayout liCalendar;

  @NonNull
  public final LinearLayout liHighLayout;

  @NonNull
  public final LinearLayout liLowLayout;

  @NonNull
  public final LinearLayout liTotalLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final RelativeLayout rlCalendarTopBar;

  @NonNull
  public final RelativeLayout rlChartLabel;

  @NonNull
  public final RelativeLayout rlChartLayout;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvDataEmpty;

  @NonNull
  public final TextView tvDeepSleep;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLightSleep;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTotalSleep;

  /**
   * Private so that bind is the single entry point; it stores each argument as given and does no
   * checks of its own.
   */
  private ActivityCashbandSleepBinding(@NonNull RelativeLayout rootView,
      @NonNull BarChart chartBarSleepHigh, @NonNull BarChart chartBarSleepLow,
      @NonNull PieChart chartPie, @NonNull MaterialCalendarView cvCalendar,
      @NonNull ImageView ivLeftBtn, @NonNull ImageView ivRightBtn,
      @NonNull LinearLayout liBottomLayout, @NonNull LinearLayout liCalendar,
      @NonNull LinearLayout liHighLayout, @NonNull LinearLayout liLowLayout,
      @NonNull LinearLayout liTotalLayout, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlCalendar, @NonNull RelativeLayout rlCalendarTopBar,
      @NonNull RelativeLayout rlChartLabel, @NonNull RelativeLayout rlChartLayout,
      @NonNull TextView tvCalendarDate, @NonNull TextView tvDataEmpty,
      @NonNull TextView tvDeepSleep, @NonNull TextView tvEndTime, @NonNull TextView tvLightSleep,
      @NonNull TextView tvStartTime, @NonNull TextView tvTotalSleep) {
    this.rootView = rootView;
    this.chartBarSleepHigh = chartBarSleepHigh;
    this.chartBarSleepLow = chartBarSleepLow;
    this.chartPie = chartPie;
    this.cvCalendar = cvCalendar;
    this.ivLeftBtn = ivLeftBtn;
    this.ivRightBtn = ivRightBtn;
    this.liBottomLayout = liBottomLayout;
    this.liCalendar = liCalendar;
    this.liHighLayout = liHighLayout;
    this.liLowLayout = liLowLayout;
    this.liTotalLayout = liTotalLayout;
    this.progress = progress;
    this.rlCalendar = rlCalendar;
    this.rlCalendarTopBar = rlCalendarTopBar;
    this.rlChartLabel = rlChartLabel;
    this.rlChartLayout = rlChartLayout;
    this.tvCalendarDate = tvCalendarDate;
    this.tvDataEmpty = tvDataEmpty;
    this.tvDeepSleep = tvDeepSleep;
    this.tvEndTime = tvEndTime;
    this.tvLightSleep = tvLightSleep;
    this.tvStartTime = tvStartTime;
    this.tvTotalSleep = tvTotalSleep;
  }

  /**
   * Returns the stored root typed as RelativeLayout, narrower than the View that ViewBinding
   * declares, so callers need no cast.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no layout params from a parent and the
   * caller chooses where it goes.
   */
  @NonNull
  public static ActivityCashbandSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, then calls addView itself; giving the
   * inflater the parent still lets it create layout params for the root from that parent. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityCashbandSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cashband_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root either way, so a layout missing any required id fails here with
    // bind's exception.
    return bind(root);
  }

  /**
   * Looks ids up in a fixed order and fails on the first absent one: if both tv_deep_sleep and
   * tv_end_time were missing, the message would name tv_deep_sleep, which is checked earlier.
   * rootView must be a RelativeLayout, or the cast at construction throws ClassCastException after
   * every lookup has passed.
   */
  @NonNull
  public static ActivityCashbandSleepBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips its return and lands on the throw below, with id
    // still set to the lookup that failed; the block cannot end normally because its last
    // statement returns.
    missingId: {
      id = R.id.chart_bar_sleep_high;
      // findChildViewById returns null for an id absent under rootView, which the null test relies
      // on; a view found under the id but of another class would instead fail the implicit cast to
      // BarChart with ClassCastException.
      BarChart chartBarSleepHigh = ViewBindings.findChildViewById(rootView, id);
      if (chartBarSleepHigh == null) {
        break missingId;
      }

      id = R.id.chart_bar_sleep_low;
      BarChart chartBarSleepLow = ViewBindings.findChildViewById(rootView, id);
      if (chartBarSleepLow == null) {
        break missingId;
      }

      id = R.id.chart_pie;
      PieChart chartPie = ViewBindings.findChildViewById(rootView, id);
      if (chartPie == null) {
        break missingId;
      }

      id = R.id.cv_calendar;
      MaterialCalendarView cvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cvCalendar == null) {
        break missingId;
      }

      id = R.id.iv_left_btn;
      ImageView ivLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBtn == null) {
        break missingId;
      }

      id = R.id.iv_right_btn;
      ImageView ivRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBtn == null) {
        break missingId;
      }

      id = R.id.li_bottom_layout;
      LinearLayout liBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (liBottomLayout == null) {
        break missingId;
      }

      id = R.id.li_calendar;
      LinearLayout liCalendar = ViewBindings.findChildViewById(rootView, id);
      if (liCalendar == null) {
        break missingId;
      }

      id = R.id.li_high_layout;
      LinearLayout liHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (liHighLayout == null) {
        break missingId;
      }

      id = R.id.li_low_layout;
      LinearLayout liLowLayout = ViewBindings.findChildViewById(rootView, id);
      if (liLowLayout == null) {
        break missingId;
      }

      id = R.id.li_total_layout;
      LinearLayout liTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (liTotalLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_calendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rl_calendar_top_bar;
      RelativeLayout rlCalendarTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendarTopBar == null) {
        break missingId;
      }

      id = R.id.rl_chart_label;
      RelativeLayout rlChartLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlChartLabel == null) {
        break missingId;
      }

      id = R.id.rl_chart_layout;
      RelativeLayout rlChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlChartLayout == null) {
        break missingId;
      }

      id = R.id.tv_calendar_date;
      TextView tvCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = R.id.tv_data_empty;
      TextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEmpty == null) {
        break missingId;
      }

      id = R.id.tv_deep_sleep;
      TextView tvDeepSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepSleep == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_light_sleep;
      TextView tvLightSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSleep == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_total_sleep;
      TextView tvTotalSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSleep == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view; the root cast is the last check performed.
      return new ActivityCashbandSleepBinding((RelativeLayout) rootView, chartBarSleepHigh,
          chartBarSleepLow, chartPie, cvCalendar, ivLeftBtn, ivRightBtn, liBottomLayout, liCalendar,
          liHighLayout, liLowLayout, liTotalLayout, progress, rlCalendar, rlCalendarTopBar,
          rlChartLabel, rlChartLayout, tvCalendarDate, tvDataEmpty, tvDeepSleep, tvEndTime,
          tvLightSleep, tvStartTime, tvTotalSleep);
    }
    // getResourceName converts the numeric id to a full name of the form package:type/entry so the
    // message is readable; an id unknown to these resources would make it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
