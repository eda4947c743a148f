/*
 * Shows a month of band sleep records as a draggable stacked bar chart of deep and light minutes
 * per day, with a pie chart and text fields for one selected day. Each onResume binds the views
 * and calls requestData, which rebuilds mSleepDays so that index i holds day i+1 of the selected
 * month. For the current month, setTodayRecord first fills today through month end from the local
 * database, and the server response then fills the earlier days. SELECT_ITEM_INDEX is the 1-based
 * selected day, shared by the bar tap handler, setSleepTextView and setBarChartView. The arrow
 * buttons and the calendar overlay change the month and request again.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.chartutil.PieChartFormatter;
import com.dalritix.dalritix.cashwear.cashband.chartutil.SleepDateValueFormatter;
import com.dalritix.dalritix.cashwear.cashband.util.CustomCalendarView;
import com.dalritix.dalritix.cashwear.cashband.util.SleepDataManager;
import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.model.BandSleepGraph;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

public class BandSleepRecordActivity extends NoneMenuAppBarActivity implements OnChartValueSelectedListener, View.OnClickListener{
    /**
     * Applied once in onCreate so the bar chart shows only a slice of the month's bars at a time
     * and must be dragged to see the rest.
     */
    private final float CHART_ZOOM_LEVEL = 4.69697f;
    private ProgressBar progress;
    private TextView tv_total_sleep, tv_light_sleep, tv_deep_sleep,
                    tv_start_sleep, tv_end_sleep, tv_calendar_date, tv_data_empty;

    private BarChart chart_bar_stacked;
    private PieChart chart_pie;

    /**
     * Built by setBarData; onValueSelected reads a tapped bar's stacked values back from here by
     * its x index.
     */
    private ArrayList<BarEntry> mChartBarEntry;
    private ImageView iv_right_btn, iv_left_btn;
    private RelativeLayout rl_calendar;
    private View v_calendar_bg;
    private CustomCalendarView dp_calendar;
    private LinearLayout li_calendar;
    /**
     * Per-day records where index 0 is day 1; requestData replaces the list each time, which also
     * marks older pending responses as stale.
     */
    private ArrayList<BandSleepGraph> mSleepDays;

    /**
     * 1-based selected day of month; setSleepTextView reads mSleepDays at this value minus one, so
     * it must lie between 1 and the list size.
     */
    private int SELECT_ITEM_INDEX = 0;
    private String mSleepStart = "0시 0분", mSleepEnd = "0시 0분";
    private String mSleepAllTime = "0시간 0분", mSleepDeepTime = "0시간 0분",  mSleepLightTime = "0시간 0분";

    /**
     * Request range start, always the first day of the selected month; the response uses the day
     * before it as its stop point.
     */
    private DateTime mFromDate = new DateTime().withDayOfMonth(1);
    /**
     * Request range end: the last day of the selected month, cut to today when the selected month
     * is the current one.
     */
    private DateTime mToDate = new DateTime();
    private DateTime mSelectDate = new DateTime();
    /**
     * Fixed at creation; decides which month counts as current and which day is taken from the
     * local database instead of the server.
     */
    private final DateTime mTodayDate = new DateTime();
    private boolean mIsFirstEnter = true; // 화면에 처음 들어왔을 때는 파이 데이터를 초기화하지 않도록 하는 변수

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_sleep_record);
        setAppBarTitle(R.string.sleep_record_cashband_title);

        chart_bar_stacked = (BarChart) findViewById(R.id.chart_bar_stacked);
        chart_bar_stacked.zoom(CHART_ZOOM_LEVEL, 1, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
        setPieChartView();
        requestData();
    }

    private void requestData() {
        // Captured by the response handler below; comparing it with mSleepDays lets a response
        // that arrives after a later month change be dropped.
        final ArrayList<BandSleepGraph> sleepDays = new ArrayList<>();
        mSleepDays = sleepDays;
        progress.setVisibility(View.VISIBLE); // 시간이 좀 걸려서 프로그래스를 열어줌.

        // 선택한 연월로 TextView 바꿔줌.
        tv_calendar_date.setText(mSelectDate.toString("yyyy년 MM월"));

        // Compares only year and month, so any selected date in the current month takes the
        // local-today path.
        if(mSelectDate.toString("yyyy년 MM월").equals(mTodayDate.toString("yyyy년 MM월"))){
            setTodayRecord();
            // Ending the request at today keeps the response loop from walking the days after
            // today, which setTodayRecord has already filled.
            mToDate = mTodayDate;
        }

        // The call is asynchronous, so a caller that sets SELECT_ITEM_INDEX after requestData
        // returns still changes which day the response shows.
        JsonObjectRequest jr = RestClient.getCashBandSleepRecordData(
                mFromDate.toString("yyyy-MM-dd"), mToDate.toString("yyyy-MM-dd"), new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jo) {
                // A newer request has replaced the list, so this response is outdated.
                if (sleepDays != mSleepDays) {
                    return;
                }
                if (jo != null) {

                    JsonObject jsonObject = new JsonParser()
                            .parse(jo.toString())
                            .getAsJsonObject();

                    Gson gson = new Gson();
                    JsonElement jsonSteps = jsonObject.get("result");
                    Type listType = new TypeToken<ArrayList<BandSleepGraph>>() {
                    }.getType();
                    ArrayList<BandSleepGraph> sleepDaysFromServer = gson.fromJson(jsonSteps, listType);

                    // Stop marker for the loop: the last day of the previous month, so the walk
                    // covers mToDate down to the first of the month inclusive. For a range
                    // starting on 1 March the marker is the last day of February.
                    DateTime fromDate = mFromDate.minusDays(1).dayOfMonth().withMaximumValue();
                    DateTime toDate = mToDate;

                    // Walks backwards one day at a time and prepends, so after the loop the list
                    // runs from day 1 upward; a past 30-day month ends with 30 entries.
                    while(!fromDate.toString("yyyy-MM-dd").equals(toDate.toString("yyyy-MM-dd"))){

                        boolean added = false;
                        for (int i = 0; i < sleepDaysFromServer.size(); i++) {
                            BandSleepGraph stepDay = sleepDaysFromServer.get(i);
                            // Server dates are read and formatted in UTC, then matched by their
                            // yyyy-MM-dd text against the local day being filled.
                            DateTime dateTimeStart = new DateTime(stepDay.date, DateTimeZone.UTC);
                            if (toDate.toString("yyyy-MM-dd").equals(dateTimeStart.toString("yyyy-MM-dd"))) {
                                // Today's slot was already placed by setTodayRecord.
                                if(!toDate.toString("yyyy-MM-dd").equals(mTodayDate.toString("yyyy-MM-dd"))) {
                                    mSleepDays.add(0, stepDay);
                                }
                                // Only the first server entry with a matching date is used; later
                                // duplicates are ignored.
                                added = true;
                                break;
                            }
                        }
                        if (!added) {
                            if(!toDate.toString("yyyy-MM-dd").equals(mTodayDate.toString("yyyy-MM-dd"))) {
                                // A day with no server entry gets an empty record so every index
                                // still maps to its day.
                                mSleepDays.add(0, new BandSleepGraph());
                            }
                        }
                        toDate = toDate.minusDays(1);
                    }

                    setBarChartView(); // TODO Chart 한번만 세팅해주도록 수정필요
                    setBarData();

                    setPieChartView(); // TODO Chart 한번만 세팅해주도록 수정필요
                    setSleepTextView();

                    // On later loads, such as after a month change, the pie is cleared until a bar
                    // is tapped, while the first load keeps today's pie drawn by setTodayRecord.
                    if(!mIsFirstEnter){
                        setPieData(0, 0);
                    }
                }
                mIsFirstEnter = false;
                // Also reached when the response is null, so the spinner is hidden even without
                // data.
                progress.setVisibility(View.INVISIBLE);
            }
        });

        ((DalriTixApp) getApplicationContext()).requestQueue().add(jr);
    }

    /**
     * Prepends records from the last day of the current month down to today into mSleepDays, with
     * today's local summary at the front, and sets SELECT_ITEM_INDEX to today. It must run after
     * mSleepDays is replaced and before the server days are prepended. Example: the 28th of a
     * 31-day month gives [today, empty 29, empty 30, empty 31].
     */
    private void setTodayRecord() {
        DateTime fromDate = mTodayDate.dayOfMonth().withMaximumValue();

        String today = mTodayDate.toString("yyyy-MM-dd");

        BandDBHelper bandDBHelper = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);
        // Reads today's raw sleep rows from the local band database and turns them into one graph
        // record through SleepDataManager.
        ArrayList<BandSleep> todaySleepData = bandDBHelper.selectSleepFromDate(mTodayDate.toString("yyyy-MM-dd"));
        SleepDataManager sleepDataManager = new SleepDataManager(todaySleepData);
        BandSleepGraph todaySleepGraphData = sleepDataManager.getGraphData();

        // A null record means no local summary for today; the else branch then adds empty records
        // for the same days.
        if(todaySleepGraphData != null){

            boolean added = false;

            // Each pass prepends one day and steps back, stopping once today's slot is added.
            while (!added) {

                if(fromDate.toString("yyyy-MM-dd").equals(today)) { // 이번달의 마지막 날에서 오늘 날짜까지만 데이터를 넣어준다.
                    mSleepDays.add(0, todaySleepGraphData);
                    added = true;
                }else{
                    mSleepDays.add(0, new BandSleepGraph());
                }
                fromDate = fromDate.minusDays(1);
            }

            // 오늘 데이터 표시 세팅
            mSleepStart = Utils.minuteToTimeString(todaySleepGraphData.sleepTimeStart, 1);
            mSleepEnd = Utils.minuteToTimeString(todaySleepGraphData.sleepTimeEnd, 1);
            mSleepAllTime = Utils.minuteToTimeString(todaySleepGraphData.sleepTimeAll, 0);
            mSleepDeepTime = Utils.minuteToTimeString(todaySleepGraphData.sleepTimeHigh, 0);
            mSleepLightTime = Utils.minuteToTimeString(todaySleepGraphData.sleepTimeLow, 0);

            // Once the earlier days are prepended, today's record sits at this 1-based position.
            SELECT_ITEM_INDEX = mTodayDate.getDayOfMonth();

            // Draws the bars now from the partial list, so today shows before the server answers.
            setBarChartView();
            setBarData();

            // setPieData takes light first, then deep.
            setPieData(todaySleepGraphData.sleepTimeLow, todaySleepGraphData.sleepTimeHigh);

        } else {

            boolean added = false;
            int lastDate = mTodayDate.getDayOfMonth();

            while (!added) {

                int compareDate = fromDate.getDayOfMonth();

                // Since the walk starts at month end, each pass until the stop adds a slot; for
                // the 28th of a 31-day month it adds 31, 30, 29 and 28, then stops.
                if(lastDate <= compareDate){
                    mSleepDays.add(0, new BandSleepGraph());
                }

                fromDate = fromDate.minusDays(1);

                if(lastDate == compareDate) {
                    added = true;
                }
            }
            // Same value as the day of month, taken from its two-digit text.
            SELECT_ITEM_INDEX = Integer.parseInt(mTodayDate.toString("dd"));
            setPieData(0, 0);
        }
    }

    private void setSleepTextView() {
        // Nothing to show before a record list has been filled.
        if(mSleepDays == null || mSleepDays.size() == 0){
          return;
        }

        // Converts the 1-based selected day to a list index.
        BandSleepGraph bandSleepGraph = mSleepDays.get(SELECT_ITEM_INDEX - 1);
        mSleepStart = Utils.minuteToTimeString(bandSleepGraph.sleepTimeStart, 1);
        mSleepEnd = Utils.minuteToTimeString(bandSleepGraph.sleepTimeEnd, 1);
        mSleepAllTime = Utils.minuteToTimeString(bandSleepGraph.sleepTimeAll, 0);
        mSleepDeepTime = Utils.minuteToTimeString(bandSleepGraph.sleepTimeHigh, 0);
        mSleepLightTime = Utils.minuteToTimeString(bandSleepGraph.sleepTimeLow, 0);

        tv_total_sleep.setText(mSleepAllTime);
        tv_light_sleep.setText(mSleepLightTime);
        tv_deep_sleep.setText(mSleepDeepTime);
        tv_start_sleep.setText(mSleepStart);
        tv_end_sleep.setText(mSleepEnd);
    }

    /**
     * Runs on every resume; it also registers this activity as click handler for the month arrows,
     * the calendar opener and the calendar backdrop.
     */
    private void initView() {
        progress = (ProgressBar) findViewById(R.id.progress);
        tv_data_empty = (TextView) findViewById(R.id.tv_data_empty);
        tv_total_sleep = (TextView) findViewById(R.id.tv_total_sleep);
        tv_light_sleep = (TextView) findViewById(R.id.tv_light_sleep);
        tv_deep_sleep = (TextView) findViewById(R.id.tv_deep_sleep);
        tv_start_sleep = (TextView) findViewById(R.id.tv_start_sleep);
        tv_end_sleep = (TextView) findViewById(R.id.tv_end_sleep);
        iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);
        iv_left_btn = (ImageView) findViewById(R.id.iv_left_btn);
        li_calendar = (LinearLayout) findViewById(R.id.li_calendar);
        rl_calendar = (RelativeLayout) findViewById(R.id.rl_calendar);
        dp_calendar = (CustomCalendarView) findViewById(R.id.dp_calendar);
        dp_calendar.setVisibleDay(false);
        v_calendar_bg = findViewById(R.id.v_calendar_bg);
        tv_calendar_date = (TextView) findViewById(R.id.tv_calendar_date);

        v_calendar_bg.setOnClickListener(this);
        iv_right_btn.setOnClickListener(this);
        iv_left_btn.setOnClickListener(this);
        li_calendar.setOnClickListener(this);
    }

    /**
     * Sets the bar chart for dragging only, with zoom gestures off, and scrolls to the selected
     * day.
     */
    private void setBarChartView() {

        chart_bar_stacked.getDescription().setEnabled(false);
        chart_bar_stacked.getAxisRight().setEnabled(false);
        chart_bar_stacked.setDoubleTapToZoomEnabled(false);
        chart_bar_stacked.setScaleEnabled(false);
        chart_bar_stacked.setPinchZoom(false);
        chart_bar_stacked.setDragEnabled(true);
        chart_bar_stacked.setTouchEnabled(true);
        // Clears any earlier bar highlight so a stale selection is not shown after reloading.
        chart_bar_stacked.highlightValue(null);
        // For example, SELECT_ITEM_INDEX 28, whose bar sits at x 27, starts the view at x 24; days
        // 1 to 4 leave it at 0.
        int moveXvalue = SELECT_ITEM_INDEX >= 5 ? (SELECT_ITEM_INDEX - 4) : 0;
        chart_bar_stacked.moveViewToX(moveXvalue);

        Legend legend = chart_bar_stacked.getLegend();
        legend.setEnabled(false);

        chart_bar_stacked.setOnChartValueSelectedListener(this);

        YAxis leftAxis = chart_bar_stacked.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        XAxis xLabels = chart_bar_stacked.getXAxis();
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(false);
        xLabels.setXOffset(1);
        // Labels are built from the selected month, so bar x values are shown as that month's
        // dates.
        xLabels.setValueFormatter(new SleepDateValueFormatter(mSelectDate));
        xLabels.setDrawLabels(true);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setGranularity(1f);
    }

    /**
     * Turns mSleepDays into stacked bars and shows the empty-data text when every day has zero
     * deep and light time.
     */
    private void setBarData() {

        boolean isEmptyData = true;
        mChartBarEntry = new ArrayList<>();
        for (int i = 0; i < mSleepDays.size(); i++) {
            BandSleepGraph d = mSleepDays.get(i);
            // x is the list index, so a bar's x is its day minus one; the stack order is deep then
            // light, which onValueSelected relies on.
            mChartBarEntry.add(new BarEntry(i , new float[]{d.sleepTimeHigh, d.sleepTimeLow}));
            if(d.sleepTimeHigh != 0 || d.sleepTimeLow != 0) {
                isEmptyData = false;
            }
        }

        if(isEmptyData){
            tv_data_empty.setVisibility(View.VISIBLE);
        } else {
            tv_data_empty.setVisibility(View.INVISIBLE);
        }

        // Reuses the existing data set when there is one, so colours and width are set only when
        // it is first built.
        if (chart_bar_stacked.getData() != null &&
                chart_bar_stacked.getData().getDataSetCount() > 0) {

            BarDataSet set = (BarDataSet) chart_bar_stacked.getData().getDataSetByIndex(0);
            set.setValues(mChartBarEntry);
            chart_bar_stacked.getData().notifyDataChanged();
            chart_bar_stacked.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(mChartBarEntry, "BarDataSet");
            set1.setDrawIcons(false);

            int startColor1 = Color.parseColor("#834496");
            int startColor2 = Color.parseColor("#E6DAEA");

            // The first colour paints the deep part of each stack and the second the light part,
            // matching the pie.
            set1.setColors(new int[]{startColor1, startColor2});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // Value labels are drawn transparent, so per-bar numbers stay hidden.
            data.setValueTextColor(Color.TRANSPARENT);
            data.setBarWidth(0.5f);

            chart_bar_stacked.setData(data);
        }

        chart_bar_stacked.setFitBars(true);
        chart_bar_stacked.invalidate();
    }

    /**
     * Looks up the pie view and gives it a fixed, non-interactive look: percent values, a small
     * white hole, no legend, no rotation and no tap highlight.
     */
    private void setPieChartView() {
        chart_pie = (PieChart) findViewById(R.id.chart_pie);

        chart_pie.setUsePercentValues(true);
        chart_pie.setExtraOffsets(0.f, 0.f, 0.f, 0.f);

        chart_pie.setDrawHoleEnabled(true);
        chart_pie.setHoleRadius(30f);
        chart_pie.setHoleColor(Color.WHITE);

        chart_pie.setTransparentCircleRadius(0);
        chart_pie.setTransparentCircleColor(Color.TRANSPARENT);

        chart_pie.setDrawCenterText(false);
        chart_pie.setRotationAngle(90);
        chart_pie.setRotationEnabled(false);
        chart_pie.setHighlightPerTapEnabled(false);

        chart_pie.getLegend().setEnabled(false);
        chart_pie.getDescription().setEnabled(false);
    }

    /**
     * Draws a two-slice pie from one day's minutes; because percent values are on, slices are
     * labelled by share rather than minutes.
     */
    private void setPieData(float light, float deep) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Deep comes first so it takes the first colour, like the bar stacks.
        entries.add(new PieEntry(deep, deep));
        entries.add(new PieEntry(light, light));

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0);
        dataSet.setColors(new int[]{Color.parseColor("#834496"), Color.parseColor("#E6DAEA")});

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PieChartFormatter());
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.WHITE);
        chart_pie.setData(pieData);
        chart_pie.invalidate();
    }

    /**
     * Shows the month picker with its backdrop; tapping the backdrop applies the picked month in
     * onClick.
     */
    public void showCalendar() {
        rl_calendar.setVisibility(View.VISIBLE);
        dp_calendar.setVisibility(View.VISIBLE);
        v_calendar_bg.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the picker; each month change calls this first.
     */
    public void hideCalendar() {
        rl_calendar.setVisibility(View.GONE);
        dp_calendar.setVisibility(View.GONE);
        v_calendar_bg.setVisibility(View.GONE);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Bar x values are list indices, so this is the tapped day minus one.
        int index = (int)e.getX();

        // Element 0 is deep and element 1 is light, as stacked in setBarData.
        float[] yValues = mChartBarEntry.get(index).getYVals();

        float deep = yValues[0];
        float light = yValues[1];

        setPieData(light, deep);
        // Back to the 1-based day that setSleepTextView expects.
        SELECT_ITEM_INDEX = index + 1;
        setSleepTextView();
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onClick(View v){
        // Each month change sets both range ends to the new month's first and last day, reloads,
        // and selects day 1.
        switch (v.getId()) {
            case R.id.iv_right_btn:
                hideCalendar();
                mSelectDate = mSelectDate.plusMonths(1);
                mFromDate = mSelectDate.dayOfMonth().withMinimumValue();
                mToDate = mSelectDate.dayOfMonth().withMaximumValue();
                requestData();
                dp_calendar.setYear(mSelectDate.getYear());
                // The calendar view counts months from 0 while Joda counts from 1.
                dp_calendar.setMonth(mSelectDate.getMonthOfYear() - 1);
                // Set after requestData but before its asynchronous response, so the response
                // shows day 1; for the current month this overrides the today index from
                // setTodayRecord.
                SELECT_ITEM_INDEX = 1;
                break;
            case R.id.iv_left_btn:
                hideCalendar();
                mSelectDate = mSelectDate.minusMonths(1);
                mFromDate = mSelectDate.dayOfMonth().withMinimumValue();
                mToDate = mSelectDate.dayOfMonth().withMaximumValue();
                requestData();
                dp_calendar.setYear(mSelectDate.getYear());
                dp_calendar.setMonth(mSelectDate.getMonthOfYear() - 1);
                SELECT_ITEM_INDEX = 1;
                break;
            // Opens the picker at the shown month without reloading.
            case R.id.li_calendar:
                showCalendar();
                dp_calendar.setYear(mSelectDate.getYear());
                dp_calendar.setMonth(mSelectDate.getMonthOfYear() - 1);
                break;
            case R.id.v_calendar_bg:
                hideCalendar();
                // Applies the picked year and month, turning the picker's 0-based month back into
                // Joda's 1-based one.
                mSelectDate = mSelectDate.withYear(dp_calendar.getYear()).withMonthOfYear(dp_calendar.getMonth() + 1);
                mFromDate = mSelectDate.dayOfMonth().withMinimumValue();
                mToDate = mSelectDate.dayOfMonth().withMaximumValue();
                requestData();
                SELECT_ITEM_INDEX = 1;
                break;
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
