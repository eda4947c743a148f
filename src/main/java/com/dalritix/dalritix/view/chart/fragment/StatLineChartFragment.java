/*
 * Shows one day's step activity as an hourly cumulative line chart, with summary figures for
 * steps, calories, distance, walking time and speed. A day's hourly step records come either from
 * the local step database (for the current day, when it holds rows) or from the server through the
 * app's request queue. Every path ends in drawTodayChart, which converts the records for the
 * selected metric and hands the points to setTodayData. The metric tiles pick the metric through
 * setMenu, while the arrows and swipes move the viewed date one day at a time, never past the
 * current day. The first view creation also uploads yesterday's locally stored steps and deletes
 * them once the server confirms.
 */
package com.dalritix.dalritix.view.chart.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.OnSwipeTouchListener;
import com.dalritix.dalritix.util.db.StepsDBHelper;
import com.dalritix.dalritix.util.model.StepsTableModel;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.ResponseParser;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.Stat;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the four metric tiles; the other views get their own
 * anonymous listeners.
 */
public class StatLineChartFragment extends Fragment implements View.OnClickListener {

    private ImageView iv_date_left;
    private ImageView iv_date_right;

    private LineChart mLineChart;
    private BarChart mBarChart;

    private RelativeLayout rl_menu_calorie;
    private RelativeLayout rl_menu_km;
    private RelativeLayout rl_menu_time;
    private RelativeLayout rl_menu_speed;

    private TextView tv_calorie;
    private TextView tv_km;
    private TextView tv_time;
    private TextView tv_speed;
    private TextView tv_duration;
    private TextView tv_step_count;

    private TextView tv_chart_x_text;
    private TextView tv_chart_y_text;

    private RelativeLayout rl_step_layout;
    private ProgressBar progress;

    /**
     * Last loaded day's stats; only element 0 is read, and its records list holds per-slot step
     * counts. It is kept so a recreated view can redraw without a request.
     */
    private ArrayList<Stat> mChartData;
    /**
     * Static handle to the most recently created instance, assigned in onCreate; it keeps that
     * fragment reachable after its view is gone.
     */
    public static StatLineChartFragment mInstance;
    private View mRootView;

    private StepsDBHelper mStepsDBHelper;
    /**
     * Day being viewed; it starts as the construction instant and moves by whole days, keeping
     * that time of day, which the forward-navigation check relies on.
     */
    private DateTime today;
    /**
     * Selected metric: 0 steps, 1 calories, 2 distance in meters, 3 minutes, 4 speed;
     * drawTodayChart converts the chart values according to it.
     */
    private int SELECT_TYPE = 0;
    /**
     * Instance field, so it survives view recreation while the fragment object lives; only the
     * first onCreateView does the full load and the upload of yesterday's steps.
     */
    private boolean isFrist = false;

    private SharedPreferences pref;

    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
    private final AnalyticsRepository analyticsRepository = AnalyticsRepositoryImpl.getInstance();
    /**
     * Receives yesterday's step total from dayStepUploadCheck after the upload request is queued.
     */
    private final FirebaseStepCountEventHandler stepCountEventHandler = FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository);

    public StatLineChartFragment(){
        today =  new DateTime();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        mChartData = new ArrayList<>();
        // Created only if the application-wide static holder is still empty, so this fragment
        // shares one helper with any other code that reads that field.
        if (DalriTixApp.StepsDBHelper == null) {
            DalriTixApp.StepsDBHelper = new StepsDBHelper(getActivity(),null);
        }
        mStepsDBHelper = DalriTixApp.StepsDBHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup listener, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_stat2, listener, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        mLineChart = mRootView.findViewById(R.id.line_chart);
        mBarChart = mRootView.findViewById(R.id.bar_chart);

        rl_menu_calorie =  mRootView.findViewById(R.id.rl_menu_calorie);
        rl_menu_km = mRootView.findViewById(R.id.rl_menu_km);
        rl_menu_time =  mRootView.findViewById(R.id.rl_menu_time);
        rl_menu_speed = mRootView.findViewById(R.id.rl_menu_speed);

        tv_calorie = mRootView.findViewById(R.id.tv_calorie);
        tv_km = mRootView.findViewById(R.id.tv_km);
        tv_time =  mRootView.findViewById(R.id.tv_time);
        tv_speed = mRootView.findViewById(R.id.tv_speed);
        tv_step_count =  mRootView.findViewById(R.id.tv_step_count);
        tv_duration = mRootView.findViewById(R.id.tv_duration);

        tv_chart_y_text = mRootView.findViewById(R.id.tv_chart_y_text);
        tv_chart_x_text = mRootView.findViewById(R.id.tv_chart_x_text);

        iv_date_left = mRootView.findViewById(R.id.iv_date_left);
        iv_date_right = mRootView.findViewById(R.id.iv_date_right);

        rl_step_layout = mRootView.findViewById(R.id.rl_step_layout);
        progress = mRootView.findViewById(R.id.progress);

        // The bar chart is never shown here; the line chart stays invisible until setTodayData
        // first fills it.
        mBarChart.setVisibility(View.GONE);
        mLineChart.setVisibility(View.INVISIBLE);

        // Swipes on the chart mirror the arrow buttons: right goes back a day, left goes forward.
        mLineChart.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {
                today = today.minusDays(1);
                refreshData(today);
            }
            public void onSwipeLeft() {
                DateTime setDate = new DateTime();
                DateTime toDate = today.plusDays(1);
                // A forward move is allowed only while one more day is still earlier than now;
                // e.g. viewing yesterday at the same clock time passes, while viewing today would
                // land on tomorrow and is rejected.
                if(setDate.getMillis() > toDate.getMillis()){
                    today = today.plusDays(1);
                    refreshData(today);
                }
            }
            public void onSwipeBottom() {
                /* Do Nothing*/
            }
            public void onSwipeTop() {
                /* Do Nothing*/
            }

        });

        rl_step_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the step metric (0), which also sets all tile backgrounds back to
                // white.
                setMenu(0, true);
                refreshData(today);
            }
        });

        iv_date_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                today = today.minusDays(1);
                refreshData(today);
            }
        });

        iv_date_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTime setDate = new DateTime();
                DateTime toDate = today.plusDays(1);
                if(setDate.getMillis() > toDate.getMillis()){
                    today = today.plusDays(1);
                    refreshData(today);
                }
            }
        });


        rl_menu_calorie.setOnClickListener(this);
        rl_menu_km.setOnClickListener(this);
        rl_menu_time.setOnClickListener(this);
        rl_menu_speed.setOnClickListener(this);

        // First creation selects the step metric with a reload and runs the once-only upload of
        // yesterday's steps. Later recreations redraw the cached mChartData without a request, or
        // reload if nothing is cached; onResume calls refreshData afterwards in either case.
        if (isFrist == false) {
            setMenu(0, true);
            isFrist = true;
            dayStepUploadCheck(); // 전일 걸음 수 서버 전송
        } else {
            if (mChartData != null && mChartData.size() != 0) {
                drawTodayChart(mChartData);
                setMenu(SELECT_TYPE, false);
            } else {
                setMenu(SELECT_TYPE, true);
            }

        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the viewed day on every resume, including right after the initial load in
        // onCreateView.
        refreshData(today);
    }

    /**
     * Loads one day's records and draws them. For the current date it prefers local rows; with
     * none but a positive "steps" preference it goes to syncLocalDB to seed the database from the
     * server; otherwise, and for every other date, it asks the server for that single day. A null
     * date means now, but it skips the local checks.
     */
    public void refreshData(DateTime dt) {
        DateTime setDate = new DateTime();
        if(dt != null) {
            // Dates are compared as formatted year-month-day strings, so the time of day in dt
            // does not matter.
            if( setDate.toString("YYYY-MM-dd").equals(dt.toString("YYYY-MM-dd"))){
                ArrayList<StepsTableModel> getStepList = mStepsDBHelper.getTodaySteps();
                if(getStepList.size() != 0) {
                    getTodayLocalDBStep(getStepList);
                    return;
                } else {
                    int steps = pref.getInt("steps", 0);
                    if(steps > 0) {
                        syncLocalDB(dt);
                        return;
                    }
                }
            }
        } else {
            dt = setDate;
        }

        // The header shows month, day and weekday in Korean format before the response arrives.
        tv_duration.setText(dt.toString("MM월 dd일 E요일"));
        progress.setVisibility(View.VISIBLE);
        // Passing the same date as start and end requests one day. An error response or a parse
        // failure leaves the chart as it was; on failure only mChartData is reset.
        JsonObjectRequest request = RestClient.getTodayStat(dt,dt,false, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                progress.setVisibility(View.GONE);
                if (jsonObject != null && !jsonObject.has("error")) {
                    try{
                        mChartData = new ArrayList<>();
                        mChartData = ResponseParser.parseStatList(jsonObject.getJSONArray("result"));
                        drawTodayChart(mChartData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mChartData = new ArrayList<>();
                    }
                }
            }
        });
        ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
    }

    /**
     * Seeds the local database. It fetches the current date from the server whatever dTime is,
     * stores the first stat's records and date, then draws. When dTime is today it redraws from
     * the database it just filled, falling back to the server list if that read returns nothing;
     * other dates draw the server list directly.
     */
    private void syncLocalDB(DateTime dTime) {
        DateTime dt = new DateTime();

        progress.setVisibility(View.VISIBLE);
        JsonObjectRequest request = RestClient.getTodayStat(dt,dt,false, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                progress.setVisibility(View.GONE);
                if (jsonObject != null && !jsonObject.has("error")) {
                    try{
                        ArrayList<Stat> statList = new ArrayList<>();
                        statList = ResponseParser.parseStatList(jsonObject.getJSONArray("result"));
                        if(statList != null && statList.size() != 0) {
                            mStepsDBHelper.insert(statList.get(0).records, statList.get(0).date);
                            DateTime setDate = new DateTime();
                            if(dTime != null) {
                                if(setDate.toString("YYYY-MM-dd").equals(dTime.toString("YYYY-MM-dd"))) {
                                    ArrayList<StepsTableModel> getStepList = mStepsDBHelper.getTodaySteps();
                                    if(getStepList.size() != 0) {
                                        getTodayLocalDBStep(getStepList);
                                    } else {
                                        mChartData = statList;
                                        drawTodayChart(mChartData);
                                    }
                                } else {
                                    mChartData = statList;
                                    drawTodayChart(mChartData);
                                }
                            } else {
                                mChartData = statList;
                                drawTodayChart(mChartData);
                            }


                        } else {
                            // Empty result: an error toast, and drawTodayChart(null) resets the
                            // figures to zero and draws a flat 24-hour line.
                            Toast.makeText(getActivity(), getString(R.string.error_stat), Toast.LENGTH_SHORT).show();
                            drawTodayChart(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.error_stat), Toast.LENGTH_SHORT).show();
                        drawTodayChart(null);
                    }
                }
            }
        });
        ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
    }

    /**
     * Highlights the chosen tile in light gray and the rest in white, stores the type and sets the
     * unit captions. The step metric has no tile, so all stay white, and unknown types fall into
     * the step case. With isReload true it reloads the viewed day; with false only the labels
     * change and the current chart stays.
     */
    private void setMenu(int type, boolean isReload) {
        tv_chart_y_text.setVisibility(View.VISIBLE);
        tv_chart_x_text.setVisibility(View.VISIBLE);
        switch (type) {
            case 0: //걸음
            default:
                rl_menu_calorie.setBackgroundColor(Color.WHITE);
                rl_menu_km.setBackgroundColor(Color.WHITE);
                rl_menu_time.setBackgroundColor(Color.WHITE);
                rl_menu_speed.setBackgroundColor(Color.WHITE);

                SELECT_TYPE = 0;
                tv_chart_y_text.setText("(단위 : 걸음)");
                tv_chart_x_text.setText("(단위 : 시간)");
                if(isReload){ refreshData(today); }
                break;
            case 1: //칼로리
                rl_menu_calorie.setBackgroundColor(0xFFf2f2f2);
                rl_menu_km.setBackgroundColor(Color.WHITE);
                rl_menu_time.setBackgroundColor(Color.WHITE);
                rl_menu_speed.setBackgroundColor(Color.WHITE);

                SELECT_TYPE = 1;
                tv_chart_y_text.setText("(단위 : kcal)");
                tv_chart_x_text.setText("(단위 : 시간)");
                if(isReload) { refreshData(today); }
                break;
            case 2: //거리
                rl_menu_calorie.setBackgroundColor(Color.WHITE);
                rl_menu_km.setBackgroundColor(0xfff2f2f2);
                rl_menu_time.setBackgroundColor(Color.WHITE);
                rl_menu_speed.setBackgroundColor(Color.WHITE);

                SELECT_TYPE = 2;
                tv_chart_y_text.setText("(단위 : m)");
                tv_chart_x_text.setText("(단위 : 시간)");
                if(isReload) { refreshData(today); }
                break;
            case 3: //시간
                rl_menu_calorie.setBackgroundColor(Color.WHITE);
                rl_menu_km.setBackgroundColor(Color.WHITE);
                rl_menu_time.setBackgroundColor(0xFFf2f2f2);
                rl_menu_speed.setBackgroundColor(Color.WHITE);

                SELECT_TYPE = 3;
                tv_chart_y_text.setText("(단위 : 분)");
                tv_chart_x_text.setText("(단위 : 시간)");
                if(isReload) { refreshData(today); }
                break;
            case 4: //속도
                rl_menu_calorie.setBackgroundColor(Color.WHITE);
                rl_menu_km.setBackgroundColor(Color.WHITE);
                rl_menu_time.setBackgroundColor(Color.WHITE);
                rl_menu_speed.setBackgroundColor(0xFFf2f2f2);

                SELECT_TYPE = 4;
                tv_chart_y_text.setText("(단위 : km/h)");
                tv_chart_x_text.setText("(단위 : 시간)");
                if(isReload) { refreshData(today); }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each metric tile to its type; any other view id is ignored.
        switch (v.getId()) {
            case R.id.rl_menu_calorie:
                setMenu(1, true);
                break;
            case R.id.rl_menu_km:
                setMenu(2, true);
                break;
            case R.id.rl_menu_time:
                setMenu(3, true);
                break;
            case R.id.rl_menu_speed:
                setMenu(4, true);
                break;
        }
    }

    /**
     * Set by drawTodayChart: the number of hours plotted for the current date, and whether the
     * viewed date is today; isToday is cleared again once the x axis is set.
     */
    int todayXcount = 0;
    boolean isToday = false;
    /**
     * Builds the chart values for the viewed day. Per-hour counts are summed into a running total
     * (chart_data) and also kept one by one (chart_step_data). The selected metric then converts
     * one of these lists, the y range gets headroom, and setTodayData plots the result. The
     * summary figures use the running total reached.
     */
    private void drawTodayChart(ArrayList<Stat> datas) {

        // The header uses the field today, not the date inside the stat.
        tv_duration.setText(today.toString("MM월 dd일 E요일"));
        ArrayList<Integer> chart_data = new ArrayList<>();
        ArrayList<Integer> chart_step_data = new ArrayList<>();

        int total = 0;
        todayXcount = 0;

        isToday = false;
        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.get(0).records.size(); i++) {

                DateTime setDate = new DateTime();
                // For the current date only hours up to the current clock hour count; e.g. at
                // 14:30 indices 0–14 are summed (todayXcount 15), while later slots become 0 in
                // chart_data and are left out of chart_step_data.
                if(setDate.toString("YYYY-MM-dd").equals(today.toString("YYYY-MM-dd"))){
                    isToday = true;
                    int time =  Integer.valueOf(setDate.toString("HH"));
                    if(time >= i) {
                        total += datas.get(0).records.get(i);
                        chart_data.add(total);
                        chart_step_data.add(datas.get(0).records.get(i));
                        todayXcount += 1;
                    } else {
                        chart_data.add(0);
                    }
                } else {
                    if (i == 0) {
                        total += datas.get(0).records.get(i);
                        chart_data.add(total);
                        chart_step_data.add(datas.get(0).records.get(i));
                    } else {
                        total += datas.get(0).records.get(i);
                        chart_data.add(total);
                        chart_step_data.add(datas.get(0).records.get(i));
                    }
                }
            }
            setStepsData(total);
        } else {
            // No data: zero summary and 24 zero points, giving a flat line across the day.
            setStepsData(0);
            for(int i=0;i<24;i++){
                chart_data.add(0);
            }
        }

        // A leading 0 anchors the line at x=0, which shifts hour i to x=i+1; both lists grow by
        // one.
        chart_data.add(0, 0);
        chart_step_data.add(0, 0);

        int intHeight = 170;
        SharedPreferences setting;
        setting = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        // Height in cm from preferences, default 170; the distances below use (height − 100) cm
        // per step, so 70 cm at the default.
        intHeight = setting.getInt("HEIGHT", intHeight);


        // Calories at 30 steps per kcal with integer division, e.g. 3000 cumulative steps give
        // 100.
        if(SELECT_TYPE == 1){
            ArrayList<Integer> result = new ArrayList<>();
            for (int i = 0; i < chart_data.size(); i++) {
                int calorie = chart_data.get(i) /30;
                result.add(calorie);
            }
            chart_data = result;
        } else if(SELECT_TYPE == 2){
            ArrayList<Integer> result = new ArrayList<>();
            for (int i = 0; i < chart_data.size(); i++) {
                // Distance in meters: cumulative steps × stride in cm / 100, e.g. 1000 steps at
                // height 170 give 700 m.
                int kcal =  (chart_data.get(i) * (intHeight-100)) / 100;
                result.add(kcal);
            }
            chart_data = result;
        } else if(SELECT_TYPE == 3){
            ArrayList<Integer> result = new ArrayList<>();
            for (int i = 0; i < chart_data.size(); i++) {
                // Minutes of walking at 4000 m per 60 minutes, truncated: 700 m gives 10.5, shown
                // as 10.
                int kcal =  (int) (((chart_data.get(i) * (intHeight-100)) / 100)/4000.0*60);
                result.add(kcal);
            }
            chart_data = result;
        } else  if(SELECT_TYPE == 4){
            ArrayList<Integer> result = new ArrayList<>();
            // Speed uses the per-hour counts rather than the running total, so its list has one
            // point per plotted hour plus the leading zero. Each value stays 0 unless that hour's
            // distance reaches 67 m, where the minutes truncate to at least 1.
            for (int i = 0; i < chart_step_data.size(); i++) {
                int kcal =  (chart_step_data.get(i) * (intHeight-100)) / 100;
                int time = (int) ((kcal/4000.0*60)); //시간
                int speed = 0;
                if(kcal > 0 && time > 0) {
                    int ac = (int)((kcal/(kcal/4000.0*60))*60);
                    speed = (ac)/1000;
                }
                result.add(speed);
            }
            chart_data = result;
        }

        int lineMaxNum = 0;
        int lineMinNum = 0;
        try {
            // Range of the converted values; if this throws, the maximum falls back to 15.
            lineMaxNum = Collections.max(chart_data);
            lineMinNum = Collections.min(chart_data);
        } catch (Exception e) {
            lineMaxNum  = 15;
        }

        // Above 10 the top gets 25% headroom, e.g. 800 becomes 1000; smaller ranges are fixed at
        // 0–10.
        if (lineMaxNum > 10) {
            Double extraNum = lineMaxNum * 0.25;
            lineMaxNum = lineMaxNum + extraNum.intValue();
        } else {
            lineMinNum = 0;
            lineMaxNum = 10;
        }



        mLineChart.setDrawGridBackground(false);

        Description description = mLineChart.getDescription();
        description.setEnabled(false);
        // disable touch gestures
        mLineChart.setTouchEnabled(false);
        // disable dragging, enable scaling
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(true);
        mLineChart.setPinchZoom(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        /* X축 최소, 최대 범위 설정 */
        xAxis.setAxisMinimum(0f);
        // Today's axis ends at the last plotted hour, so the zero slots after the current hour lie
        // beyond the maximum, with about half as many labels as hours. Other days span 24 with 12
        // labels.
        if(isToday) {
            isToday = false;
            xAxis.setAxisMaximum(todayXcount);
            xAxis.setLabelCount(todayXcount/2);
        }else{
            xAxis.setAxisMaximum(24f);
            xAxis.setLabelCount(12);
        }
        /* X축 그리드 표시 안함*/
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaximum(lineMaxNum);
        leftAxis.setAxisMinimum(lineMinNum);
        /* Y축 0선 뺴기 */
        leftAxis.setZeroLineColor(Color.TRANSPARENT);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(false);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        setTodayData(chart_data);

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setEnabled(false);

    }

    private void setTodayData(ArrayList<Integer> chart_data) {

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < chart_data.size(); i++) {
            values.add(new Entry(i, chart_data.get(i), null));
        }

        // Reuses the existing data set when the chart already has one and only swaps its values,
        // so the styling from the first build persists across redraws and metric changes.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
        } else {
            LineDataSet dataSet;

            dataSet = new LineDataSet(values, null);

            dataSet.setDrawIcons(false);

            // draw points as circles
            dataSet.setColor(0xFF5E5050);
            dataSet.setCircleColor(0xFF5E5050);

            /*선 굵기*/
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(2f);
            dataSet.setDrawCircleHole(false);
            dataSet.setValueTextSize(9f);
            dataSet.setDrawFilled(true);
            dataSet.setFormLineWidth(1f);
            dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            dataSet.setFormSize(15.f);

            // The fill drawable is used on API 18 and above; older devices get a translucent flat
            // color.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.chart_bg_fade);
                dataSet.setFillDrawable(drawable);
            } else {
                dataSet.setFillColor(0x335E5050);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet); // add the datasets
            LineData data = new LineData(dataSets);
            mLineChart.setData(data);

            // Flips each set's value-label flag; on a freshly built set, whose labels are on by
            // default in this library, this turns the numbers off.
            for (ILineDataSet set : mLineChart.getData().getDataSets())
                set.setDrawValues(!set.isDrawValuesEnabled());
        }
        // Marks the chart and its data as changed so axes and bounds are recalculated from the new
        // values.
        mLineChart.invalidate();
        mLineChart.getLineData().notifyDataChanged();
        mLineChart.notifyDataSetChanged();

        // The first successful draw reveals the chart that onCreateView hid.
        if (mLineChart.getVisibility() == View.INVISIBLE || mLineChart.getVisibility() == View.GONE) {
            mLineChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 파라미터의 걸음 수 데이터를 이용해 시간, 칼로리, 속도, 거리를 계산 및 표시
     */
    private void setStepsData(int totalStep) {

        // Worked example for 7000 steps at height 170: kcal 233, distance 4900 m shown as "4.90
        // km", time 73 min, and avg_speed = 4900 * 60 / 73 / 1000 = 4.03.
        int time = 0;
        int kcal = 0;
        float avg_speed = 0f;
        String ext_size = "0";
        String size = "m";
        int intHeight = 170;

        // A zero or negative total skips the math and shows zeros: "0 kcal", "0 m", "0 분" and
        // "0.00 km/h".
        if (totalStep > 0) {
            try {
                SharedPreferences setting;
                setting = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
                intHeight = setting.getInt("HEIGHT", intHeight);

                kcal = totalStep / 30;
                // The stride in cm is height minus 100; the multiplication comes before the
                // division to keep integer precision.
                int distance = (intHeight - 100) * totalStep / 100; // 미터 단위 거리

                time = (int) ((distance / 4000.0) * 60);
                // This guard avoids dividing by a zero time, which happens below 67 m.
                if (distance > 0 && time > 0) {
                    avg_speed = distance * 60f / time / 1000f;
                }

                // Below 1000 m the distance is shown in whole meters, e.g. "850 m"; otherwise in
                // kilometers with two decimals.
                if (distance < 1000) {
                    ext_size = String.valueOf(distance);
                } else {
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    ext_size = String.format("%.2f", distance / 1000.0);
                    size = "km";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        tv_step_count.setText(String.valueOf(totalStep));
        tv_calorie.setText(String.valueOf(kcal) + " kcal");
        tv_km.setText(ext_size + " " + size);
        tv_time.setText(String.valueOf(time) + " 분");
        tv_speed.setText(String.format("%.2f", avg_speed) + " km/h");
    }


    /**
     * Turns the local database rows into one Stat: each row's steps become one record in row
     * order, their sum becomes steps and the date is now; then it draws that Stat. An empty list
     * does nothing.
     */
    private void getTodayLocalDBStep(ArrayList<StepsTableModel> getStepList) {

        CLog.d("#### 로컬DB 걸음 수 표시");
        if(getStepList.size() != 0) {
            ArrayList<Integer> getRecord = new ArrayList<>();
            int totalSteps = 0;
            for (int i = 0; i < getStepList.size(); i++){
                totalSteps += getStepList.get(i).steps;
                getRecord.add(getStepList.get(i).steps);
            }
            mChartData = new ArrayList<>();
            Stat stat = new Stat();
            stat.date = new DateTime();
            stat.steps = totalSteps;
            stat.records = getRecord;
            mChartData.add(stat);
            drawTodayChart(mChartData);
        }
    }

    // 어제 걸음수 동기화 요청
    private void dayStepUploadCheck() {
        ArrayList<StepsTableModel> dayStepsList = new ArrayList<>();
        // Rows for the previous day from the local database; nothing is sent when there are none.
        dayStepsList = mStepsDBHelper.getYesterdaySteps();
        if(dayStepsList.size() != 0) {
            // Deletion after success is keyed by the first row's createAt value.
            String yesterdayString = dayStepsList.get(0).createAt;
            CLog.d("#### 일일 걸음수 동기화 요청");
            JsonObjectRequest request = RestClient.syncDayStep(dayStepsList, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject jsonObject) {
                    try {
                        // Rows are deleted only on an explicit true result; a missing, null or
                        // false result, or a parse error, keeps them, so the next first view
                        // creation sends them again.
                        if (!jsonObject.isNull("result")) {
                            if(jsonObject.getBoolean("result")) {
                                mStepsDBHelper.deleteDay(yesterdayString);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);

            // The total goes to the step-count event handler right after the request is queued,
            // before and whatever the server answers, together with whether the day has changed.
            int stepCount = 0;
            for(int i = 0; i < dayStepsList.size(); i++){
                stepCount += dayStepsList.get(i).steps;
            }

            boolean isFirst = KotlinUtils.getStepsDayInfo().isDayChanged();
            stepCountEventHandler.firebaseStepCountEvent("StatLineChartFragment", "dayStepUploadCheck", "POST", stepCount, isFirst, false);
        } else {
            CLog.d("#### 동기화할 전일 걸음 수 없음");
        }
    }

}
