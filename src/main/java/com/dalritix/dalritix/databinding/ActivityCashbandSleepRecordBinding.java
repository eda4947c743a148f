/*
 * Binds the activity_cashband_sleep_record layout, whose root is a LinearLayout, to one object
 * with typed references to a stacked bar chart, a pie chart, a CustomCalendarView, arrow images,
 * layouts, a scroll view, a progress bar, text views and a plain calendar background view. inflate
 * creates the tree, optionally adds it to a parent, then passes the root to bind. bind resolves
 * all 22 required ids in order and either builds the binding or throws, naming the first id it
 * could not find. The fields are final, so a binding is kept and read rather than looking ids up
 * again.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.cashband.util.CustomCalendarView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public final class ActivityCashbandSleepRecordBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; getRoot returns this same instance, and every
   * other field was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart chartBarStacked;

  @NonNull
  public final PieChart chartPie;

  @NonNull
  public final CustomCalendarView dpCalendar;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final ImageView ivRightBtn;

  @NonNull
  public final LinearLayout liCalendar;

  @NonNull
  public final LinearLayout liHighLowSleepLayout;

  @NonNull
  public final LinearLayout liStartEndSleepLayout;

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
  public final ScrollView svRoot;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvDataEmpty;

  @NonNull
  public final TextView tvDeepSleep;

  @NonNull
  public final TextView tvEndSleep;

  @NonNull
  public final TextView tvLightSleep;

  @NonNull
  public final TextView tvStartSleep;

  @NonNull
  public final TextView tvTotalSleep;

  /**
   * Declared as plain View, so any view class carrying v_calendar_bg satisfies the lookup; only a
   * missing id fails it.
   */
  @NonNull
  public final View vCalendarBg;

  /**
   * Private; its only caller is bind, which supplies views it has already null-checked, so no
   * checks are repeated here.
   */
  private ActivityCashbandSleepRecordBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart chartBarStacked, @NonNull PieChart chartPie,
      @NonNull CustomCalendarView dpCalendar, @NonNull ImageView ivLeftBtn,
      @NonNull ImageView ivRightBtn, @NonNull LinearLayout liCalendar,
      @NonNull LinearLayout liHighLowSleepLayout, @NonNull LinearLayout liStartEndSleepLayout,
      @NonNull LinearLayout liTotalLayout, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlCalendar, @NonNull RelativeLayout rlCalendarTopBar,
      @NonNull RelativeLayout rlChartLayout, @NonNull ScrollView svRoot,
      @NonNull TextView tvCalendarDate, @NonNull TextView tvDataEmpty, @NonNull TextView tvDeepSleep,
      @NonNull TextView tvEndSleep, @NonNull TextView tvLightSleep, @NonNull TextView tvStartSleep,
      @NonNull TextView tvTotalSleep, @NonNull View vCalendarBg) {
    this.rootView = rootView;
    this.chartBarStacked = chartBarStacked;
    this.chartPie = chartPie;
    this.dpCalendar = dpCalendar;
    this.ivLeftBtn = ivLeftBtn;
    this.ivRightBtn = ivRightBtn;
    this.liCalendar = liCalendar;
    this.liHighLowSleepLayout = liHighLowSleepLayout;
    this.liStartEndSleepLayout = liStartEndSleepLayout;
    this.liTotalLayout = liTotalLayout;
    this.progress = progress;
    this.rlCalendar = rlCalendar;
    this.rlCalendarTopBar = rlCalendarTopBar;
    this.rlChartLayout = rlChartLayout;
    this.svRoot = svRoot;
    this.tvCalendarDate = tvCalendarDate;
    this.tvDataEmpty = tvDataEmpty;
    this.tvDeepSleep = tvDeepSleep;
    this.tvEndSleep = tvEndSleep;
    this.tvLightSleep = tvLightSleep;
    this.tvStartSleep = tvStartSleep;
    this.tvTotalSleep = tvTotalSleep;
    this.vCalendarBg = vCalendarBg;
  }

  /**
   * Overrides ViewBinding's View return type with LinearLayout, so callers reach layout methods on
   * the root without casting.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent-generated
   * layout params and stays detached.
   */
  @NonNull
  public static ActivityCashbandSleepRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent reaches the inflater only for layout params, since attachToRoot is always false
   * there. Attaching happens through addView when attachToParent is true, which then requires
   * parent to be non-null.
   */
  @NonNull
  public static ActivityCashbandSleepRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cashband_sleep_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 22 ids in a fixed order, so when several are missing only the earliest is reported:
   * with tv_end_sleep and v_calendar_bg both absent, the error names tv_end_sleep. A root that is
   * not a LinearLayout passes every lookup and then fails the cast with ClassCastException.
   */
  @NonNull
  public static ActivityCashbandSleepRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break out of this block jumps past the return to the throw, leaving id holding the
    // lookup that returned null.
    missingId: {
      id = R.id.chart_bar_stacked;
      BarChart chartBarStacked = ViewBindings.findChildViewById(rootView, id);
      if (chartBarStacked == null) {
        break missingId;
      }

      id = R.id.chart_pie;
      PieChart chartPie = ViewBindings.findChildViewById(rootView, id);
      if (chartPie == null) {
        break missingId;
      }

      id = R.id.dp_calendar;
      // CustomCalendarView is a class from this project's own package; a view under dp_calendar of
      // a different class fails the implicit cast with ClassCastException rather than reaching the
      // null test.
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

      id = R.id.li_high_low_sleep_layout;
      LinearLayout liHighLowSleepLayout = ViewBindings.findChildViewById(rootView, id);
      if (liHighLowSleepLayout == null) {
        break missingId;
      }

      id = R.id.li_start_end_sleep_layout;
      LinearLayout liStartEndSleepLayout = ViewBindings.findChildViewById(rootView, id);
      if (liStartEndSleepLayout == null) {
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

      id = R.id.rl_chart_layout;
      RelativeLayout rlChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlChartLayout == null) {
        break missingId;
      }

      // sv_root is looked up under rootView like the other ids; it is stored separately from the
      // LinearLayout root that the constructor receives.
      id = R.id.sv_root;
      ScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
      if (svRoot == null) {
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

      id = R.id.tv_end_sleep;
      TextView tvEndSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvEndSleep == null) {
        break missingId;
      }

      id = R.id.tv_light_sleep;
      TextView tvLightSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSleep == null) {
        break missingId;
      }

      id = R.id.tv_start_sleep;
      TextView tvStartSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSleep == null) {
        break missingId;
      }

      id = R.id.tv_total_sleep;
      TextView tvTotalSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSleep == null) {
        break missingId;
      }

      id = R.id.v_calendar_bg;
      View vCalendarBg = ViewBindings.findChildViewById(rootView, id);
      if (vCalendarBg == null) {
        break missingId;
      }

      // Reached once all 22 views are non-null; the LinearLayout cast of the root is the final
      // check.
      return new ActivityCashbandSleepRecordBinding((LinearLayout) rootView, chartBarStacked,
          chartPie, dpCalendar, ivLeftBtn, ivRightBtn, liCalendar, liHighLowSleepLayout,
          liStartEndSleepLayout, liTotalLayout, progress, rlCalendar, rlCalendarTopBar,
          rlChartLayout, svRoot, tvCalendarDate, tvDataEmpty, tvDeepSleep, tvEndSleep, tvLightSleep,
          tvStartSleep, tvTotalSleep, vCalendarBg);
    }
    // Resolves the failing numeric id to its package:type/entry name for the message; an id
    // unknown to these resources would throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    // A partly bound object is never returned; the exception names the one id that stopped the
    // search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
