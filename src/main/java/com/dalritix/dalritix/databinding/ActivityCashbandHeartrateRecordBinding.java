/*
 * Binds the activity_cashband_heartrate_record layout's views, including a CombinedChart and the
 * app's CustomCalendarView, to final fields. Both inflate overloads end in bind, which looks up
 * fourteen child ids under the root in a fixed order, each as the type its field declares. Only
 * after all fourteen lookups succeed does bind call the private constructor. Every field here is a
 * direct view, with no nested binding. A missing id makes bind throw a NullPointerException naming
 * it, so a returned binding always has every field set.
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
import com.dalritix.dalritix.cashwear.cashband.util.CustomCalendarView;
import com.github.mikephil.charting.charts.CombinedChart;

public final class ActivityCashbandHeartrateRecordBinding implements ViewBinding {
  /**
   * Private; getRoot returns it, and bind fills it by casting the inflated root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CombinedChart chartLineHeartrateRecord;

  /**
   * Declared as the app's own CustomCalendarView, so the generic lookup in bind casts to that
   * class; a view of another type under R.id.dp_calendar gives ClassCastException rather than
   * null.
   */
  @NonNull
  public final CustomCalendarView dpCalendar;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final ImageView ivRightBtn;

  @NonNull
  public final LinearLayout liCalendar;

  @NonNull
  public final LinearLayout liTotalLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final RelativeLayout rlCalendarTopBar;

  @NonNull
  public final RelativeLayout rlChartLayout;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvHeartrateAvg;

  @NonNull
  public final TextView tvHeartrateHigh;

  @NonNull
  public final TextView tvHeartrateLow;

  /**
   * Only bind calls this private constructor, after all fourteen lookups have returned non-null
   * views.
   */
  private ActivityCashbandHeartrateRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull CombinedChart chartLineHeartrateRecord, @NonNull CustomCalendarView dpCalendar,
      @NonNull ImageView ivLeftBtn, @NonNull ImageView ivRightBtn,
      @NonNull LinearLayout liCalendar, @NonNull LinearLayout liTotalLayout,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlCalendar,
      @NonNull RelativeLayout rlCalendarTopBar, @NonNull RelativeLayout rlChartLayout,
      @NonNull TextView tvCalendarDate, @NonNull TextView tvHeartrateAvg,
      @NonNull TextView tvHeartrateHigh, @NonNull TextView tvHeartrateLow) {
    this.rootView = rootView;
    this.chartLineHeartrateRecord = chartLineHeartrateRecord;
    this.dpCalendar = dpCalendar;
    this.ivLeftBtn = ivLeftBtn;
    this.ivRightBtn = ivRightBtn;
    this.liCalendar = liCalendar;
    this.liTotalLayout = liTotalLayout;
    this.progress = progress;
    this.rlCalendar = rlCalendar;
    this.rlCalendarTopBar = rlCalendarTopBar;
    this.rlChartLayout = rlChartLayout;
    this.tvCalendarDate = tvCalendarDate;
    this.tvHeartrateAvg = tvHeartrateAvg;
    this.tvHeartrateHigh = tvHeartrateHigh;
    this.tvHeartrateLow = tvHeartrateLow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashbandHeartrateRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build the root's LayoutParams from, so
    // the root is returned without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashbandHeartrateRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root, which bind needs, while parent
    // still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_cashband_heartrate_record, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashbandHeartrateRecordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks past the constructor call with id still holding the failing id. For
    // example, if the chart and dp_calendar exist but iv_left_btn does not, id ends as
    // R.id.iv_left_btn.
    missingId: {
      id = R.id.chart_line_heartrate_record;
      CombinedChart chartLineHeartrateRecord = ViewBindings.findChildViewById(rootView, id);
      if (chartLineHeartrateRecord == null) {
        break missingId;
      }

      id = R.id.dp_calendar;
      CustomCalendarView dpCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dpCalendar == null) {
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

      id = R.id.li_calendar;
      LinearLayout liCalendar = ViewBindings.findChildViewById(rootView, id);
      if (liCalendar == null) {
        break missingId;
      }

      id = R.id.li_total_layout;
      LinearLayout liTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (liTotalLayout == null) {
        break missingId;
      }

      // R.id.progress is the same constant the other bindings here look up, but the search covers
      // only this root, so this layout's own bar is returned.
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

      id = R.id.tv_heartrate_avg;
      TextView tvHeartrateAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartrateAvg == null) {
        break missingId;
      }

      id = R.id.tv_heartrate_high;
      TextView tvHeartrateHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartrateHigh == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor call below means all fourteen ids
      // resolved.
      id = R.id.tv_heartrate_low;
      TextView tvHeartrateLow = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartrateLow == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if the root passed in is some
      // other view type.
      return new ActivityCashbandHeartrateRecordBinding((RelativeLayout) rootView,
          chartLineHeartrateRecord, dpCalendar, ivLeftBtn, ivRightBtn, liCalendar, liTotalLayout,
          progress, rlCalendar, rlCalendarTopBar, rlChartLayout, tvCalendarDate, tvHeartrateAvg,
          tvHeartrateHigh, tvHeartrateLow);
    }
    // getResourceName converts the numeric id to package:type/name form, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
