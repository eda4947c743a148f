/*
 * Binds the activity_cashband_heartrate layout's views, including a LineChart, a
 * MaterialCalendarView and a nested app bar layout, to final fields. Both inflate overloads end in
 * bind, which looks up sixteen ids under the root in a fixed order. The app bar id is found as a
 * plain View and handed to LayoutAppbarImageMenuBinding.bind, so its field holds that nested
 * binding rather than the view. Any missing id makes bind throw a NullPointerException naming the
 * first one missing. The private constructor is reached only after every lookup succeeds.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.github.mikephil.charting.charts.LineChart;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class ActivityCashbandHeartrateBinding implements ViewBinding {
  /**
   * Private; getRoot returns it, and bind fills it by casting the inflated root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineChart chartLineHeartrate;

  @NonNull
  public final MaterialCalendarView cvCalendar;

  @NonNull
  public final FrameLayout flChartLayout;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final ImageView ivRightBtn;

  /**
   * A nested binding object, not a View: bind builds it from the view found under
   * R.id.layout_appbar_image_menu.
   */
  @NonNull
  public final LayoutAppbarImageMenuBinding layoutAppbarImageMenu;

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
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvDataEmpty;

  @NonNull
  public final TextView tvHeartrateAvg;

  @NonNull
  public final TextView tvHeartrateHigh;

  @NonNull
  public final TextView tvHeartrateLow;

  /**
   * Only bind calls this private constructor, and only after all sixteen lookups and the nested
   * bind have returned.
   */
  private ActivityCashbandHeartrateBinding(@NonNull RelativeLayout rootView,
      @NonNull LineChart chartLineHeartrate, @NonNull MaterialCalendarView cvCalendar,
      @NonNull FrameLayout flChartLayout, @NonNull ImageView ivLeftBtn,
      @NonNull ImageView ivRightBtn, @NonNull LayoutAppbarImageMenuBinding layoutAppbarImageMenu,
      @NonNull LinearLayout liCalendar, @NonNull LinearLayout liTotalLayout,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlCalendar,
      @NonNull RelativeLayout rlCalendarTopBar, @NonNull TextView tvCalendarDate,
      @NonNull TextView tvDataEmpty, @NonNull TextView tvHeartrateAvg,
      @NonNull TextView tvHeartrateHigh, @NonNull TextView tvHeartrateLow) {
    this.rootView = rootView;
    this.chartLineHeartrate = chartLineHeartrate;
    this.cvCalendar = cvCalendar;
    this.flChartLayout = flChartLayout;
    this.ivLeftBtn = ivLeftBtn;
    this.ivRightBtn = ivRightBtn;
    this.layoutAppbarImageMenu = layoutAppbarImageMenu;
    this.liCalendar = liCalendar;
    this.liTotalLayout = liTotalLayout;
    this.progress = progress;
    this.rlCalendar = rlCalendar;
    this.rlCalendarTopBar = rlCalendarTopBar;
    this.tvCalendarDate = tvCalendarDate;
    this.tvDataEmpty = tvDataEmpty;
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
  public static ActivityCashbandHeartrateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build the root's LayoutParams from, so
    // the root is returned without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashbandHeartrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root, the view bind expects, while
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_cashband_heartrate, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashbandHeartrateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks to the code after this block, so the constructor call is skipped and
    // id still holds the id that failed. For example, if chart_line_heartrate exists but
    // cv_calendar does not, id ends as R.id.cv_calendar.
    missingId: {
      id = R.id.chart_line_heartrate;
      LineChart chartLineHeartrate = ViewBindings.findChildViewById(rootView, id);
      if (chartLineHeartrate == null) {
        break missingId;
      }

      id = R.id.cv_calendar;
      MaterialCalendarView cvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cvCalendar == null) {
        break missingId;
      }

      id = R.id.fl_chart_layout;
      FrameLayout flChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (flChartLayout == null) {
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

      id = R.id.layout_appbar_image_menu;
      // Kept as a plain View because only the nested binding needs its concrete type; the null
      // check still reports this id when it is absent.
      View layoutAppbarImageMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbarImageMenu == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, that exception leaves
      // this method ahead of any check on li_calendar and the ids after it.
      LayoutAppbarImageMenuBinding binding_layoutAppbarImageMenu = LayoutAppbarImageMenuBinding.bind(layoutAppbarImageMenu);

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

      id = R.id.tv_heartrate_low;
      TextView tvHeartrateLow = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartrateLow == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if the root passed in is some
      // other view type.
      return new ActivityCashbandHeartrateBinding((RelativeLayout) rootView, chartLineHeartrate,
          cvCalendar, flChartLayout, ivLeftBtn, ivRightBtn, binding_layoutAppbarImageMenu, liCalendar,
          liTotalLayout, progress, rlCalendar, rlCalendarTopBar, tvCalendarDate, tvDataEmpty,
          tvHeartrateAvg, tvHeartrateHigh, tvHeartrateLow);
    }
    // getResourceName converts the numeric id to package:type/name form, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
