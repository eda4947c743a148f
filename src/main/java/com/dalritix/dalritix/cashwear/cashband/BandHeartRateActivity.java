/*
 * Shows one day's band heart rate as an hourly line chart with average, highest and lowest bpm,
 * and lets the user change the day with arrow buttons or a pop-up calendar. Each date change goes
 * through refreshDate for the label and selectDate for the data. Today's values come from the
 * local band database; other days come from a REST request whose response is parsed with Gson.
 * Both paths fill the shared heartDatas list and START_HOUR_VALUE, and refreshViews then draws the
 * chart and bpm texts from them. initView must run before selectDate, because selectDate uses the
 * progress bar and chart views.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.chartutil.TimeAxisValueFormatter;
import com.dalritix.dalritix.model.BandHeart;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Its onClick handles the day arrows, the calendar opener and the calendar overlay.
 */
public class BandHeartRateActivity extends ImageMenuAppBarActivity implements View.OnClickListener {

    private LineChart chart_line_heartrate;
    private TextView tv_heartrate_avg;
    private TextView tv_heartrate_high;
    private TextView tv_heartrate_low;

    /**
     * Day currently shown; the arrow buttons and a calendar selection change it before data is
     * loaded for it.
     */
    private DateTime nowSelectDate;

    /**
     * Hourly bpm values for the shown day, where 0 means no reading. selectDate swaps in a new
     * list on every call, and that list's identity lets a late network response for an earlier
     * date be ignored.
     */
    private List<Integer> heartDatas;
    private ProgressBar progress;
    private TextView tv_data_empty;
    private RelativeLayout rl_calendar;
    private MaterialCalendarView cv_calendar;
    private TextView tv_calendar_date;

    /**
     * Hour of the first value in heartDatas, used as the x offset of chart entries. Today's data
     * takes it from the first database record; network data sets it to 0.
     */
    private int START_HOUR_VALUE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_heartrate);
        setAppBarTitle(R.string.heartrate_cashband_title);
        setAppBarMenuImage(R.drawable.btn_record);

        // Must be set before initView, which formats this date into the label.
        nowSelectDate = new DateTime();

        initView();

        selectDate(nowSelectDate);
    }

    /**
     * Starts a fresh list, then fills it synchronously from the database for today or
     * asynchronously from the server for any other day. Both paths end in refreshViews.
     */
    private void selectDate(DateTime selectDateTime) {
        heartDatas = new ArrayList<>();

        // Comparing yyyy-MM-dd strings ignores the time of day, so any moment of today takes the
        // database path.
        if (selectDateTime.toString("yyyy-MM-dd").equals(new DateTime().toString("yyyy-MM-dd"))) {
            BandDBHelper bandDBHelper = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);

            ArrayList<BandHeart> myHeartTodayResult = bandDBHelper.selectHeartTodayResult();
            // A null or empty result leaves heartDatas empty, so refreshViews shows the empty-data
            // text and zero bpm.
            if (myHeartTodayResult != null && myHeartTodayResult.size() != 0) {
                // The hour field is parsed as an int, so a non-numeric hour throws
                // NumberFormatException.
                START_HOUR_VALUE = Integer.parseInt(myHeartTodayResult.get(0).hour);
                // Records are taken as consecutive hours from START_HOUR_VALUE. For example, a
                // first hour of 9 with three records plots at x 9, 10 and 11.
                for (int i = 0; i < myHeartTodayResult.size(); i++) {
                    if (myHeartTodayResult.get(i).avg != 0) {
                        heartDatas.add(i, myHeartTodayResult.get(i).avg);
                    } else {
                        heartDatas.add(i, 0);
                    }
                }
            }
            // The data is already loaded here, so the spinner is hidden straight away.
            progress.setVisibility(View.GONE);
            refreshViews();
        } else {
            progress.setVisibility(View.VISIBLE);
            // Captures this call's list. If another date is chosen before the response arrives,
            // heartDatas points to a newer list, and the check in the handler drops the stale
            // response instead of mixing two days.
            final List<Integer> requestDatas = heartDatas;
            JsonObjectRequest cashBandHeartDayData = RestClient.getCashBandHeartDayData(selectDateTime, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject jo) {
                    if (requestDatas != heartDatas) {
                        return;
                    }
                    if (jo != null) {
                        // Reads the "result" array into BandHeart objects. Only the first element
                        // is used, and each of its records becomes one hourly value counted from
                        // midnight.
                        List<BandHeart> myHeartDayResult = new Gson().fromJson(new JsonParser().parse(jo.toString()).getAsJsonObject().get("result"),
                                new TypeToken<ArrayList<BandHeart>>() {
                                }.getType());

                        START_HOUR_VALUE = 0;
                        if (myHeartDayResult != null && myHeartDayResult.size() != 0) {
                            BandHeart myHeartDaily = myHeartDayResult.get(0);
                            for (int records : myHeartDaily.records) {
                                heartDatas.add(records);
                            }
                        }
                    }
                    // Also runs when jo is null, so the new date shows the empty state rather than
                    // the previous day's chart.
                    refreshViews();

                    progress.setVisibility(View.GONE);
                }
            });
            ((DalriTixApp) getApplication()).requestQueue().add(cashBandHeartDayData);
        }
    }

    /**
     * Chooses between the chart and the empty text. Axis styling and the bpm labels are refreshed
     * in both cases, so an empty day shows 0 bpm.
     */
    private void refreshViews() {
        if (heartDatas == null || heartDatas.size() == 0) {
            chart_line_heartrate.setVisibility(View.INVISIBLE);
            tv_data_empty.setVisibility(View.VISIBLE);
        } else {
            chart_line_heartrate.setVisibility(View.VISIBLE);
            tv_data_empty.setVisibility(View.INVISIBLE);
            setChartData();
        }
        setChartView();
        setBpmView();
    }

    /**
     * Only updates the stored date, the label and the calendar overlay. Callers follow it with
     * selectDate to load the data.
     */
    private void refreshDate(DateTime newDate) {
        nowSelectDate = newDate;
        hideCalendar();
        String text = newDate.toString("MM월 dd일");
        tv_calendar_date.setText(text);
    }

    private void initView() {
        chart_line_heartrate = (LineChart) findViewById(R.id.chart_line_heartrate);
        progress = (ProgressBar) findViewById(R.id.progress);
        tv_heartrate_avg = (TextView) findViewById(R.id.tv_heartrate_avg);
        tv_heartrate_high = (TextView) findViewById(R.id.tv_heartrate_high);
        tv_heartrate_low = (TextView) findViewById(R.id.tv_heartrate_low);
        tv_data_empty = findViewById(R.id.tv_data_empty);
        rl_calendar = findViewById(R.id.rl_calendar);
        tv_calendar_date = (TextView) findViewById(R.id.tv_calendar_date);
        tv_calendar_date.setText(nowSelectDate.toString("MM월 dd일"));

        cv_calendar = (MaterialCalendarView) findViewById(R.id.cv_calendar);
        cv_calendar.setTopbarVisible(false);
        cv_calendar.setDateTextAppearance(R.style.CustomTextAppearance);
        // start with today selected
        cv_calendar.setSelectedDate(Calendar.getInstance());
        // on month change, select the shown day and update the date label
        cv_calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                CalendarDay clickedDay = CalendarDay.from(date.getYear(), date.getMonth(), date.getDay());
                cv_calendar.setSelectedDate(clickedDay);
                // The +1 turns CalendarDay's zero-based month into Joda's 1-based month. This
                // listener only moves the calendar selection and label; it neither loads data nor
                // changes nowSelectDate.
                DateTime newDate = new DateTime(clickedDay.getYear(), clickedDay.getMonth() + 1, clickedDay.getDay(), 0, 0);
                tv_calendar_date.setText(newDate.toString("MM월 dd일"));
            }
        });


        // load the heart rate data of the picked day
        cv_calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                DateTime dateTime = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0);
                // Hides the calendar and sets the label before the load starts, so the progress
                // bar and the result appear on the main screen.
                refreshDate(dateTime);
                CalendarDay clickedCalendarDay = CalendarDay.from(date.getYear(), date.getMonth(), date.getDay());
                cv_calendar.setSelectedDate(clickedCalendarDay);
                selectDate(dateTime);
            }
        });

        // A tap on the calendar overlay closes it through onClick.
        rl_calendar.setOnClickListener(this);
        findViewById(R.id.iv_right_btn).setOnClickListener(this);
        findViewById(R.id.iv_left_btn).setOnClickListener(this);
        findViewById(R.id.li_calendar).setOnClickListener(this);
    }

    private void setChartView() {
        // The chart is display-only: touch, zoom, drag, legend, description and the right axis are
        // all turned off.
        chart_line_heartrate.setTouchEnabled(false);
        chart_line_heartrate.getDescription().setEnabled(false);
        chart_line_heartrate.getAxisRight().setEnabled(false);
        chart_line_heartrate.setDoubleTapToZoomEnabled(false);
        chart_line_heartrate.setScaleEnabled(false);
        chart_line_heartrate.setPinchZoom(true);
        chart_line_heartrate.setDragEnabled(false);
        chart_line_heartrate.getLegend().setEnabled(false);

        XAxis xAxis;
        {
            xAxis = chart_line_heartrate.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Nine forced labels, from 0 up to the fixed maximum of 24, fall every 3 hours (0, 3,
            // ..., 24). This holds because the second data set's (0,0) point pulls the x range
            // down to 0.
            xAxis.setLabelCount(9, true);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new TimeAxisValueFormatter());
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));
            xAxis.setAxisLineColor(Color.parseColor("#979797"));
            xAxis.setAxisLineWidth(1.5f);
            xAxis.setAxisMaximum(24f);
            xAxis.setXOffset(0f);
        }


        YAxis leftAxis, rightAxis;
        {   // // Y-Axis Style // //
            // disable dual axis (only use LEFT axis)

            rightAxis = chart_line_heartrate.getAxisRight();
            rightAxis.setEnabled(false);

            // axis range and dashed horizontal grid lines
            leftAxis = chart_line_heartrate.getAxisLeft();
            // The fixed 0 to 200 bpm range keeps days comparable instead of scaling to each day's
            // data.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(200f);
            leftAxis.setDrawGridLines(true);
            // Grid lines are dashed with 10-pixel dashes and 5-pixel gaps.
            leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 5f}, 0f));
            leftAxis.setGridColor(Color.parseColor("#979797"));
            leftAxis.setDrawAxisLine(false);
            leftAxis.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));
        }
    }

    /**
     * Computes average, highest and lowest bpm over the nonzero values only, so hours without a
     * reading do not drag the figures down.
     */
    private void setBpmView() {
        int sumValue = 0;
        int avgValue = 0;
        int highValue = 0;
        // 1000 works as "no value yet" because any real reading is smaller and replaces it.
        int lowValue = 1000;

        int countDataZero = 0;

        if (heartDatas == null || heartDatas.size() == 0) {
            tv_heartrate_avg.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), 0));
            tv_heartrate_high.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), 0));
            tv_heartrate_low.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), 0));
            return;
        }

        // Example: for [0, 70, 80, 0, 95], countDataZero is 3, the sum is 245, high is 95 and low
        // is 70.
        for (int data : heartDatas) {
            if (data == 0) {
                continue;
            }
            countDataZero++;
            sumValue += data;
            if (data > highValue) {
                highValue = data;
            }
            if (data < lowValue) {
                lowValue = data;
            }
        }

        if (sumValue != 0) {
            // Integer division truncates, so 245 / 3 gives 81. The sumValue check avoids dividing
            // by a zero count when every value is 0.
            avgValue = sumValue / countDataZero;
        }

        // If every value was 0 the sentinel never changed, so low is shown as 0 like the other two
        // figures.
        if (lowValue == 1000) {
            lowValue = 0;
        }

        tv_heartrate_avg.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), avgValue));
        tv_heartrate_high.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), highValue));
        tv_heartrate_low.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), lowValue));
    }

    /**
     * Converts heartDatas into entries at x = START_HOUR_VALUE + index. It reuses the chart's
     * first data set when one exists and otherwise builds both data sets.
     */
    private void setChartData() {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < heartDatas.size(); i++) {
            int bpm = heartDatas.get(i);
            values.add(new Entry(START_HOUR_VALUE + i, bpm));
        }

        LineDataSet set1, set2;
        // On later days only the first set's values are replaced. The second set from the first
        // build stays in place.
        if (chart_line_heartrate.getData() != null && chart_line_heartrate.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart_line_heartrate.getData().getDataSetByIndex(0);
            set1.setValues(values);
            // Both the data and the chart are notified before invalidate, so the chart recomputes
            // its ranges before redrawing.
            chart_line_heartrate.getData().notifyDataChanged();
            chart_line_heartrate.notifyDataSetChanged();
            chart_line_heartrate.invalidate();
        } else {
            set1 = new LineDataSet(values, "heartrate");
            // A transparent value color hides the per-point number labels on the line.
            set1.setValueTextColor(Color.TRANSPARENT);
            set1.setDrawIcons(false);
            set1.setColor(Color.parseColor("#ff5656"));
            set1.setDrawCircles(false);
            set1.setLineWidth(1f);


            // A single (0,0) point with no circles or values. It holds the x axis minimum at 0, so
            // the chart starts at midnight even when today's data begins later.
            List<Entry> originValues = new ArrayList<>();
            originValues.add(new Entry(0, 0));
            set2 = new LineDataSet(originValues, "TEST");
            set2.setDrawIcons(false);
            set2.setDrawCircles(false);
            set2.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            dataSets.add(set2); // add the data sets
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            chart_line_heartrate.setData(data);
        }
    }

    /**
     * The overlay and the calendar widget are shown and hidden together.
     */
    private void showCalendar() {
        rl_calendar.setVisibility(View.VISIBLE);
        cv_calendar.setVisibility(View.VISIBLE);
    }

    private void hideCalendar() {
        rl_calendar.setVisibility(View.GONE);
        cv_calendar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_btn:
                // Moves one day back, then mirrors the date into a Calendar (months made
                // zero-based) so the calendar widget's selection matches.
                nowSelectDate = nowSelectDate.minusDays(1);
                {
                    //SELECT
                    Calendar ca = Calendar.getInstance();
                    ca.set(Calendar.YEAR, nowSelectDate.getYear());
                    ca.set(Calendar.MONTH, nowSelectDate.getMonthOfYear() - 1);
                    ca.set(Calendar.DATE, nowSelectDate.getDayOfMonth());
                    cv_calendar.setSelectedDate(ca);
                }

                refreshDate(nowSelectDate);
                selectDate(nowSelectDate);
                break;
            case R.id.iv_right_btn:
                // Same as the left arrow, one day forward. No upper limit is applied, so future
                // days can be requested.
                nowSelectDate = nowSelectDate.plusDays(1);
                {
                    //SELECT
                    Calendar ca = Calendar.getInstance();
                    ca.set(Calendar.YEAR, nowSelectDate.getYear());
                    ca.set(Calendar.MONTH, nowSelectDate.getMonthOfYear() - 1);
                    ca.set(Calendar.DATE, nowSelectDate.getDayOfMonth());
                    cv_calendar.setSelectedDate(ca);
                }

                refreshDate(nowSelectDate);
                selectDate(nowSelectDate);
                break;
            case R.id.li_calendar:
                // setCurrentDate shows the selected date's month without changing the selection.
                showCalendar();
                {
                    // show the month of the selected date
                    Calendar ca = Calendar.getInstance();
                    ca.set(Calendar.YEAR, nowSelectDate.getYear());
                    ca.set(Calendar.MONTH, nowSelectDate.getMonthOfYear() - 1);
                    ca.set(Calendar.DATE, nowSelectDate.getDayOfMonth());
                    cv_calendar.setCurrentDate(ca);
                }
                break;
            case R.id.rl_calendar:
                // Tapping the overlay outside the calendar closes it without loading anything.
                hideCalendar();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // Opens the record screen, sliding it in from the bottom with the R.anim.none exit
        // animation for this screen.
        Intent intent = new Intent(BandHeartRateActivity.this, BandHeartRateRecordActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }
}
