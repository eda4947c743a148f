/*
 * Shows one calendar month of daily heart rate as a combined chart, with min and max bars and an
 * average line, plus avg, high and low text for one day. requestData fetches the month's daily
 * records from the server and fills recordList in day order. For the current month, setTodayRecord
 * first builds today's entry from the local band database plus empty days up to month end, and the
 * server reply then fills the days before today. setChartView turns recordList into line and bar
 * entry lists through generateLineData and generateBarData, and setBpmTextView reads those lists
 * back by position. The arrow buttons and the month picker change selectDateTime and request
 * again, and a reply that arrives after a newer request is dropped.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.chartutil.HeartDateValueFormatter;
import com.dalritix.dalritix.cashwear.cashband.util.CustomCalendarView;
import com.dalritix.dalritix.model.BandHeart;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

public class BandHeartRateRecordActivity extends NoneMenuAppBarActivity implements OnChartValueSelectedListener, View.OnClickListener {
    /**
     * Min and max bar entries built by generateBarData; index i lines up with index i of
     * lineDataEntry, padding included.
     */
    private List<BarEntry> barDataLowEntry, barDataHighEntry;

    private LinearLayout li_calendar;
    private RelativeLayout rl_calendar;

    private CombinedChart chart_line_heartrate_record;
    private TextView tv_heartrate_avg, tv_heartrate_high, tv_heartrate_low, tv_calendar_date;
    private ImageView iv_left_btn, iv_right_btn;
    private CustomCalendarView dp_calendar;

    private ProgressBar progress;

    /**
     * The x axis is scaled by this factor at start-up, so only a slice of the month fits on screen
     * and the rest is reached by dragging, since setChartView turns drag on and scaling off.
     */
    private final float CHART_ZOOM_LEVEL = 4.69697f;

    /**
     * Daily records of the shown month, with index 0 as the 1st and an empty BandHeart for days
     * with no data. Each request assigns a new list instead of clearing this one, which lets the
     * response handler spot stale replies.
     */
    private ArrayList<BandHeart> recordList;
    /**
     * Line entries with 1-based x, rebuilt on each chart update.
     */
    private ArrayList<Entry> lineDataEntry;

    private int HR_ITEM_COUNT = 0;
    /**
     * 1-based day of the month to scroll to and to show in the text views, where 0 means the first
     * entry. It is set to today's day for the current month and reset to 0 for other months.
     */
    private int SELECT_ITEM_INDEX = 0;
    /**
     * With fewer records than this, zero entries are put in front so the chart still has this many
     * points.
     */
    private final int MIN_DATA_COUNT = 10;

    /**
     * Only the year and month of this date are used, for the header, the x labels and the next
     * range.
     */
    private DateTime selectDateTime = new DateTime();
    /**
     * End of the requested range; it is moved back to today when the current month is requested.
     */
    private DateTime endDt;
    /**
     * True from setTodayRecord until the current month's reply, so that reply keeps
     * SELECT_ITEM_INDEX at today.
     */
    private boolean isRequestTodayMonth = false;

    private DateTime fromDate = new DateTime().withDayOfMonth(1);
    private DateTime toDate = new DateTime();

    /**
     * Fixed when the activity is created; setTodayRecord uses it as today.
     */
    private final DateTime todayDate = new DateTime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_heartrate_record);
        setAppBarTitle(R.string.heartrate_record_cashband_title);

        initView();

        // toDate is now, so this first request falls in the current month and goes through
        // setTodayRecord.
        requestData(fromDate, toDate);
    }

    private void initView() {
        progress = findViewById(R.id.progress);
        tv_heartrate_avg = findViewById(R.id.tv_heartrate_avg);
        tv_heartrate_high = findViewById(R.id.tv_heartrate_high);
        tv_heartrate_low = findViewById(R.id.tv_heartrate_low);

        iv_right_btn = findViewById(R.id.iv_right_btn);
        iv_left_btn = findViewById(R.id.iv_left_btn);

        li_calendar = findViewById(R.id.li_calendar);
        rl_calendar = findViewById(R.id.rl_calendar);
        dp_calendar = findViewById(R.id.dp_calendar);
        dp_calendar.setVisibleDay(false);
        tv_calendar_date = findViewById(R.id.tv_calendar_date);

        chart_line_heartrate_record = findViewById(R.id.chart_line_heartrate_record);
        chart_line_heartrate_record.zoom(CHART_ZOOM_LEVEL,0,0,0);

        rl_calendar.setOnClickListener(this);
        iv_right_btn.setOnClickListener(this);
        iv_left_btn.setOnClickListener(this);
        li_calendar.setOnClickListener(this);
    }

    /**
     * Builds recordList for the current month from today to month end: today's entry first, then
     * one empty BandHeart for each later day. Today's values come from today's rows in the local
     * database, leaving out readings of 0 or 255, and avg is the integer mean, e.g. 70, 71 and 73
     * give 214 / 3 = 71. On the 28th of a 30-day month the list holds 3 entries: today, the 29th
     * and the 30th.
     */
    private void setTodayRecord() {
        recordList = new ArrayList<>();

        BandDBHelper bandDBHelper = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);
        ArrayList<BandHeart> list = bandDBHelper.selectHeartTodayResult();

        // min and max start at 1000 and 0 and are narrowed by each kept reading.
        int min = 1000;
        int max = 0;
        int sum = 0;
        int count = 0;
        for ( BandHeart result : list ) {
            if (result.avg != 0 && result.avg != 255) {
                sum = sum + result.avg;
                count++;

                if (result.avg > max) {
                    max = result.avg;
                }

                if (result.avg < min) {
                    min = result.avg;
                }
            }
        }

        DateTime lastDay = todayDate.dayOfMonth().withMaximumValue();

        String sDate = todayDate.toString("yyyy-MM-dd");

        boolean isComplete = false;
        if (sum != 0) {
            BandHeart heart = new BandHeart();
            heart.avg = (sum / count);
            heart.max = max;
            heart.min = min;
            // Walks back from month end, prepending an empty entry for each day after today and
            // stopping once today's entry is placed, so the list ends up in date order.
            while (!isComplete) {
                if (lastDay.toString("yyyy-MM-dd").equals(sDate)) {
                    recordList.add(0, heart);
                    isComplete = true;
                } else {
                    recordList.add(0, new BandHeart());
                }

                lastDay = lastDay.minusDays(1);
            }
        } else {
            // Same range as above, but today also gets an empty entry; the loop stops after adding
            // the entry for today's day of month.
            int sDay = todayDate.getDayOfMonth();
            while (!isComplete) {
                int lDay = lastDay.getDayOfMonth();
                if (sDay <= lDay) {
                    recordList.add(0, new BandHeart());
                    lastDay = lastDay.minusDays(1);
                }

                if (sDay == lDay) {
                    isComplete = true;
                }
            }
        }

        // The chart is drawn now with only today to month end, before the server reply fills the
        // earlier days.
        HR_ITEM_COUNT = recordList.size();
        setChartView();
        // setChartView above still scrolled using the earlier value; the redraw after the reply
        // uses today's day.
        SELECT_ITEM_INDEX = todayDate.getDayOfMonth();
    }

    /**
     * Requests daily records from startDate to endDate and rebuilds the chart when the reply
     * arrives. For the current month, the range is cut at today and today's entry comes from the
     * local database.
     */
    private void requestData(final DateTime startDate, DateTime endDate) {
        endDt = endDate;

        progress.setVisibility(View.VISIBLE);

        // The header shows selectDateTime's year and month, not startDate's.
        tv_calendar_date.setText(selectDateTime.toString("yyyy년 MM월"));

        // This local copy shadows the field, so today is taken fresh on each request.
        final DateTime todayDate = new DateTime();
        final String sToDay = todayDate.toString("yyyy-MM-dd");
        recordList = new ArrayList<>();

        // cashband 선택한 날짜와 오늘이 같은 월 인지 체크
        String endStr = endDt.toString("yyyy-MM");
        String todayStr = todayDate.toString("yyyy-MM");
        isRequestTodayMonth = false;
        if (endStr.equals(todayStr)) {
            setTodayRecord();

            this.endDt = todayDate;
            isRequestTodayMonth = true;
        }

        // Keeps the current list reference so the reply can tell whether a newer request has since
        // replaced recordList.
        final ArrayList<BandHeart> requestList = recordList;

        JsonObjectRequest request = RestClient.getCashBandHeartRecordData(startDate.toString("yyyy-MM-dd"), endDt.toString("yyyy-MM-dd"), new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jo) {
                // A newer requestData call has assigned a new list, so this reply is dropped and
                // the newer request hides the progress bar.
                if (requestList != recordList) {
                    return;
                }
                if (jo != null) {
                    JsonParser parser = new JsonParser();
                    JsonObject jObj = parser.parse(jo.toString()).getAsJsonObject();

                    Gson gson = new Gson();
                    ArrayList<BandHeart> list = gson.fromJson(jObj.get("result"), new TypeToken<ArrayList<BandHeart>>() {}.getType());

                    // End of the previous month; the loop below stops at this date without adding
                    // it.
                    DateTime lastMonth = startDate.minusDays(1);

                    DateTime lastDay = lastMonth.dayOfMonth().withMaximumValue();

                    DateTime parseDate = endDt;

                    // Steps back one day at a time from endDt and prepends one entry per day, so
                    // recordList ends in date order. With endDt on the 15th, entries for the 15th
                    // down to the 1st are prepended, ahead of any entries setTodayRecord placed.
                    while (!lastDay.toString("yyyy-MM-dd").equals(parseDate.toString("yyyy-MM-dd"))) {
                        boolean isDateTime = false;
                        for (BandHeart result : list) {
                            // Record dates are read as UTC and matched by calendar day. Today is
                            // never taken from the server list, because setTodayRecord already put
                            // it at the front.
                            DateTime recDate = new DateTime(result.date, DateTimeZone.UTC);
                            String rDate = recDate.toString("yyyy-MM-dd");

                            if (parseDate.toString("yyyy-MM-dd").equals(rDate) && !rDate.equals(sToDay)) {
                                recordList.add(0, result);
                                isDateTime = true;
                                break;
                            }
                        }

                        if (!isDateTime) {
                            // Days with no matching record get an empty BandHeart, but today is
                            // skipped here as well.
                            if (!parseDate.toString("yyyy-MM-dd").equals(sToDay)) {
                                recordList.add(0, new BandHeart());
                            }
                        }

                        parseDate = parseDate.minusDays(1);
                    }

                    // Other months start at the first entry, while the current month keeps today's
                    // day from setTodayRecord.
                    if (!isRequestTodayMonth) {
                        SELECT_ITEM_INDEX = 0;
                    }

                    isRequestTodayMonth = false;

                    HR_ITEM_COUNT = recordList.size();
                    setChartView();
                    // -1 makes the text views follow SELECT_ITEM_INDEX.
                    setBpmTextView(-1);
                }

                // Also hidden for a null reply, in which case no chart rebuild happens here.
                progress.setVisibility(View.INVISIBLE);
            }
        });

        ((DalriTixApp) getApplicationContext()).requestQueue().add(request);
    }

    /**
     * Reapplies every chart setting and replaces the chart data from recordList. The view scrolls
     * so that x = SELECT_ITEM_INDEX - 1, or 0 when the index is 0, sits at the left edge.
     */
    private void setChartView() {
        chart_line_heartrate_record.setVisibility(View.VISIBLE);
        chart_line_heartrate_record.setTouchEnabled(true);
        chart_line_heartrate_record.getDescription().setEnabled(false);

        // disable right y-axis
        chart_line_heartrate_record.getAxisRight().setEnabled(false);

        chart_line_heartrate_record.setDoubleTapToZoomEnabled(false);
        chart_line_heartrate_record.setScaleEnabled(false);
        chart_line_heartrate_record.setPinchZoom(false);

        chart_line_heartrate_record.setOnChartValueSelectedListener(this);

        chart_line_heartrate_record.setHighlightFullBarEnabled(false);

        // Enable touch Drag
        chart_line_heartrate_record.setDragEnabled(true);
        if (SELECT_ITEM_INDEX == 0) {
            chart_line_heartrate_record.moveViewToX(SELECT_ITEM_INDEX);
        } else {
            chart_line_heartrate_record.moveViewToX(SELECT_ITEM_INDEX - 1);
        }

        // Bars are drawn first so the average line lies on top of them.
        chart_line_heartrate_record.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        Legend chart_heartrate_record_legend = chart_line_heartrate_record.getLegend();
        chart_heartrate_record_legend.setEnabled(false);

        XAxis xAxis = chart_line_heartrate_record.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // x labels come from HeartDateValueFormatter, based on the shown month.
        xAxis.setValueFormatter(new HeartDateValueFormatter(selectDateTime));
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));

        xAxis.setAxisLineColor(Color.parseColor("#979797"));
        xAxis.setAxisLineWidth(1.5f);

        chart_line_heartrate_record.getAxisRight().setEnabled(false);
        YAxis leftAxis = chart_line_heartrate_record.getAxisLeft();
        // The scale is fixed at 0 to 200 whatever the data holds.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(200f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 5f}, 0f));
        leftAxis.setGridColor(Color.parseColor("#979797"));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));

        CombinedData cData = new CombinedData();
        cData.setData(generateLineData());

        cData.setData(generateBarData());

        // Adds room past the largest x so the last day's bars are not clipped at the right edge.
        xAxis.setAxisMaximum(cData.getXMax() + 0.25f);

        chart_line_heartrate_record.setData(cData);
        chart_line_heartrate_record.invalidate();
    }

    /**
     * Makes one line point per record from its avg, with 1-based x. With fewer than MIN_DATA_COUNT
     * records, zero points go first: 3 records give zeros at x 1 to 7 and the records at x 8, 9
     * and 10.
     */
    private LineData generateLineData() {

        lineDataEntry = new ArrayList<>();
        if (HR_ITEM_COUNT < MIN_DATA_COUNT) {
            int i = MIN_DATA_COUNT - HR_ITEM_COUNT;
            for (int index = 0; index < i; index++) {
                lineDataEntry.add(new Entry(index + 1, 0));
            }

            for (int index = 0; index < HR_ITEM_COUNT; index++) {
                // i already equals the padding count, so ++i continues at padding + 1.
                lineDataEntry.add(new Entry(++i, recordList.get(index).avg));
            }
        } else {
            for (int index = 0; index < HR_ITEM_COUNT; index++) {
                lineDataEntry.add(new Entry(index + 1, recordList.get(index).avg));
            }
        }

        LineDataSet lineDataSet = new LineDataSet(lineDataEntry, "Line DataSet");
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setColor(Color.parseColor("#ff8f8f"));

        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleColor(Color.parseColor("#ff8f8f"));
        lineDataSet.setCircleRadius(5f);
        lineDataSet.setCircleHoleRadius(3.5f);

        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);

        return lineData;
    }

    /**
     * Makes a min bar and a max bar per record, padded in front with zeros like generateLineData
     * but with 0-based x, which groupBars then shifts.
     */
    private BarData generateBarData() {
        barDataLowEntry = new ArrayList<>();
        barDataHighEntry = new ArrayList<>();
        if (HR_ITEM_COUNT < MIN_DATA_COUNT) {
            int i = MIN_DATA_COUNT - HR_ITEM_COUNT;
            for (int index = 0; index < i; index++) {
                barDataLowEntry.add(new BarEntry(index, 0));
                barDataHighEntry.add(new BarEntry(index, 0));
            }

            for (int index = 0; index < HR_ITEM_COUNT; index++) {
                barDataLowEntry.add(new BarEntry(i, recordList.get(index).min));
                barDataHighEntry.add(new BarEntry(i, recordList.get(index).max));
                i++;
            }
        } else {
            for (int index = 0; index < HR_ITEM_COUNT; index++) {
                barDataLowEntry.add(new BarEntry(index, recordList.get(index).min));
                barDataHighEntry.add(new BarEntry(index, recordList.get(index).max));
            }
        }

        BarDataSet lowDataSet = new BarDataSet(barDataLowEntry, "Bar 1");
        lowDataSet.setColor(Color.parseColor("#FFDDDD"));
        lowDataSet.setValueTextColor(Color.TRANSPARENT);
        lowDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lowDataSet.setHighLightAlpha(0);

        BarDataSet highDataSet = new BarDataSet(barDataHighEntry, "Bar 2");
        highDataSet.setColors(new int[]{Color.parseColor("#ff5656")});
        highDataSet.setValueTextColor(Color.TRANSPARENT);
        highDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        highDataSet.setHighLightAlpha(0);

        BarData barData = new BarData(lowDataSet, highDataSet);
        barData.setBarWidth(0.2f);
        // Group width is 2 × (0.2 bar + 0.1 space) + 0.4 = 1.0, so starting at 0.5 group k spans
        // 0.5+k to 1.5+k and is centred on k+1, the x of line point k. Its two bars land at k+0.85
        // and k+1.15.
        barData.groupBars(0.5f, 0.4f, 0.1f);

        return barData;
    }

    /**
     * Shows avg, high and low for one position, reading the chart entry lists rather than
     * recordList, so padded positions show 0. clickIndex is a 1-based x, and -1 uses
     * SELECT_ITEM_INDEX instead, with 0 meaning the first entry; e.g. SELECT_ITEM_INDEX 15 reads
     * position 14.
     */
    private void setBpmTextView(int clickIndex) {
        int position;
        if (clickIndex == -1) {
            if (SELECT_ITEM_INDEX == 0) {
                position = 0;
            } else {
                position = SELECT_ITEM_INDEX - 1;
            }
        } else {
            position = clickIndex - 1;
        }

        // Relies on generateLineData and generateBarData having run for the current list, so all
        // three lists have the same length.
        int avg = (int) lineDataEntry.get(position).getY();
        int min = (int) barDataLowEntry.get(position).getY();
        int max = (int) barDataHighEntry.get(position).getY();

        tv_heartrate_avg.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), avg));
        tv_heartrate_high.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), max));
        tv_heartrate_low.setText(String.format(getResources().getString(R.string.cashband_menu_text_bpm), min));
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The x value is rounded to the nearest int and then used as a 1-based position.
        int xIndex = Math.round(e.getX());
        // A tapped bar's grouped x of about k+0.85 or k+1.15 rounds to k+1, the same position as
        // that day's line point.
        setBpmTextView(xIndex);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    /**
     * Tapping rl_calendar while it is shown applies the picked month in onClick.
     */
    public void showCalendar() {
        rl_calendar.setVisibility(View.VISIBLE);
        dp_calendar.setVisibility(View.VISIBLE);
    }

    public void hideCalendar() {
        rl_calendar.setVisibility(View.GONE);
        dp_calendar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_calendar: {
                showCalendar();

                dp_calendar.setYear(selectDateTime.getYear());
                // The picker's months are 0-based and Joda's are 1-based.
                dp_calendar.setMonth(selectDateTime.getMonthOfYear() - 1);
                break;
            }
            case R.id.iv_left_btn: {
                hideCalendar();

                // Any month can be reached, past or future; the whole month is requested unless it
                // is the current one, which requestData cuts at today.
                selectDateTime = selectDateTime.minusMonths(1);
                fromDate = selectDateTime.dayOfMonth().withMinimumValue();
                toDate = selectDateTime.dayOfMonth().withMaximumValue();
                requestData(fromDate, toDate);

                dp_calendar.setYear(selectDateTime.getYear());
                dp_calendar.setMonth(selectDateTime.getMonthOfYear() - 1);
                break;
            }
            case R.id.iv_right_btn: {
                hideCalendar();

                selectDateTime = selectDateTime.plusMonths(1);
                fromDate = selectDateTime.dayOfMonth().withMinimumValue();
                toDate = selectDateTime.dayOfMonth().withMaximumValue();
                requestData(fromDate, toDate);

                dp_calendar.setYear(selectDateTime.getYear());
                dp_calendar.setMonth(selectDateTime.getMonthOfYear() - 1);
                break;
            }
            case R.id.rl_calendar: {
                hideCalendar();

                // Tapping the picker's background both closes it and applies the chosen year and
                // month.
                selectDateTime = selectDateTime.withYear(dp_calendar.getYear());
                selectDateTime = selectDateTime.withMonthOfYear(dp_calendar.getMonth() + 1);

                fromDate = selectDateTime.dayOfMonth().withMinimumValue();
                toDate = selectDateTime.dayOfMonth().withMaximumValue();

                requestData(fromDate, toDate);

                break;
            }
        }
    }
}
