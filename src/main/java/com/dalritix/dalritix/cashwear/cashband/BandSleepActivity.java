/*
 * Shows one day of sleep data from a wearable band: a light/deep pie chart, two stacked bar strips
 * that mark deep-sleep stretches, and text totals with bedtime and wake time. Today's data comes
 * from the local band database through SleepDataManager. Any other day is fetched with a Volley
 * request and parsed with Gson. Both paths fill mGraphData and mGraphDrawData, then call
 * refreshViews, which draws the charts or the empty state and then the text. The selected day is
 * kept in mNowSelectDate, which the arrow buttons and the calendar overlay change before calling
 * selectDate again, and onResume reloads it.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.chartutil.PieChartFormatter;
import com.dalritix.dalritix.cashwear.cashband.util.SleepDataManager;
import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.model.BandSleepGraph;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * 캐시밴드 수면 화면
 */

public class BandSleepActivity extends ImageMenuAppBarActivity implements View.OnClickListener {
	
	/**
	 * Top of both bar charts' Y axes. Deep-sleep bars are drawn at this height so they fill the
	 * strip, while every light bar stops at 3, about three fifths of the height.
	 */
	private final int HIGH_VALUE = 5;
	private final int LOW_VALUE = 3;
	
	// 날짜선택
	private TextView tv_calendar_date;
    private RelativeLayout rl_calendar;
    private MaterialCalendarView cv_calendar;
    
    // 그래프 데이터
    private BandSleepGraph mGraphData;
    /**
     * One value per time slot, built by SleepDataManager.convertDrawData. setHighData treats a
     * value of 3 as deep sleep and every other value as light. An empty list means there is
     * nothing to draw.
     */
    private ArrayList<Integer> mGraphDrawData;						// 3: HIGH
    
    /**
     * The day on screen. It starts as the current instant, time of day included, but only its date
     * part is used when comparing or formatting.
     */
    private DateTime mNowSelectDate;
	
    // 전체
    private ProgressBar progress;
    private TextView tv_data_empty;													// 데이터 없음
    private TextView tv_start_time;													// 취침
    private TextView tv_end_time;													// 기상
    private TextView tv_total_sleep;												// 총수면
    private TextView tv_light_sleep;												// 얕은 수면
    private TextView tv_deep_sleep;													// 깊은 수면
    private PieChart chart_pie;														// 수면 전체 시간 차트
    private BarChart chart_bar_sleep_low;											// 수면 Low 차트
    private BarChart chart_bar_sleep_high;											// 수면 High 차트

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashband_sleep);
		
        setAppBarTitle(R.string.sleep_cashband_title);
        setAppBarMenuImage(R.drawable.btn_record);
        
        // Must be set before initView, which reads it to fill the date label.
        mNowSelectDate = new DateTime();
        initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on the first start and again after returning from the record screen, so the shown
		// day is reloaded each time. It also replaces mGraphData, which makes any pending network
		// reply stale.
		selectDate(mNowSelectDate);
	}

	/**
	 * 선택한 날짜 데이터 조회
	 * @param selectDateTime
	 */
	private void selectDate(final DateTime selectDateTime) {
		// Each call installs a fresh graph object. Its identity serves as the token the network
		// callback checks, so replies for an earlier day are dropped.
		mGraphData = new BandSleepGraph();
		mGraphDrawData = new ArrayList<Integer>();
		
		// Both dates are compared as yyyy-MM-dd strings in the default time zone, so the time of
		// day does not matter.
		String today = new DateTime().toString("yyyy-MM-dd");
		String nowSelect = selectDateTime.toString("yyyy-MM-dd");
		
		// 오늘 데이터는 DB에서 조회함
		if (nowSelect.equals(today)) {
			BandDBHelper db = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);
			// Today's records are read from the local database, not the server, and passed to
			// SleepDataManager to build the day's graph.
			ArrayList<BandSleep> list = db.selectSleepFromDate(new DateTime().toString("yyyy-MM-dd"));
			SleepDataManager manager = new SleepDataManager(list);
			
			BandSleepGraph data = manager.getGraphData();
			mGraphData = data;
			
			if (mGraphData != null) {
				// getGraphData may return null. In that case the draw list stays empty and
				// refreshViews shows the empty state.
				mGraphDrawData = SleepDataManager.convertDrawData(mGraphData.record);
			}
			
			// 화면 새로고침
			progress.setVisibility(View.INVISIBLE);
			// The local path is synchronous, so the progress bar is hidden right away and the
			// views are redrawn in the same call.
			refreshViews();
		} else {
			// The spinner stays visible until the reply for this request arrives and redraws the
			// screen.
			progress.setVisibility(View.VISIBLE);
			// Captures the object installed above. The callback compares it by reference with the
			// current mGraphData.
			final BandSleepGraph requestData = mGraphData;
			JsonObjectRequest request = RestClient.getCashBandSleepDayData(selectDateTime, new ResponseHandler() {
				@Override
				public void handleResponse(JSONObject jo) {
					// A later selection has replaced the data, so this response is outdated.
					if (requestData != mGraphData) {
						// Returning here leaves the progress bar alone, because the newer
						// selection owns it.
						return;
					}
					if (jo != null) {
						Gson gson = new Gson();
						JsonObject json = new JsonParser().parse(jo.toString()).getAsJsonObject();
						JsonElement result = json.get("result");
						
						// With an empty array, mGraphData stays the blank object from the start of
						// selectDate and the draw list stays empty, so the empty state is shown. A
						// null reply takes the same path.
						if (result.getAsJsonArray().size() == 0) {
							// 해당 날짜 데이터 없음
						} else {
							// Only the first element of the result array is used as the day's
							// graph.
							JsonElement je = result.getAsJsonArray().get(0);
							mGraphData = gson.fromJson(je, BandSleepGraph.class);
							if (mGraphData != null) {
								mGraphDrawData = SleepDataManager.convertDrawData(mGraphData.records);
							}
						}
					}
					
					// 화면 새로고침
					refreshViews();
					
					// Hidden only after the redraw, so the spinner covers the whole update.
					progress.setVisibility(View.INVISIBLE);
				}
			});
			
			((DalriTixApp) getApplication()).requestQueue().add(request);
		}
	}
	
	/**
	 * 화면 새로고침
	 */
	private void refreshViews() {
		
		// A non-empty draw list means mGraphData was non-null when it was converted, so the pie
		// call below can read its fields.
		if (mGraphDrawData != null && mGraphDrawData.size() != 0) {
			tv_data_empty.setVisibility(View.INVISIBLE);
			chart_pie.setVisibility(View.VISIBLE);
			chart_bar_sleep_low.setVisibility(View.VISIBLE);
			chart_bar_sleep_high.setVisibility(View.VISIBLE);
			
			// Bar 차트
			setBarChartView();
			setLowData();
			setHighData();
			
			// 파이차트
			setPieChartView();
			// The pie takes light first and deep second, but setPieData places deep first.
			setPieData(mGraphData.sleepTimeLow, mGraphData.sleepTimeHigh);
		} else {
			// 데이터 없음
			tv_data_empty.setVisibility(View.VISIBLE);
			// The empty state hides all three charts, but refreshTextViewData below still runs and
			// overwrites the text labels.
			chart_pie.setVisibility(View.INVISIBLE);
			chart_bar_sleep_low.setVisibility(View.INVISIBLE);
			chart_bar_sleep_high.setVisibility(View.INVISIBLE);
		}
		
		// 텍스트 정보
		refreshTextViewData();
	}
	
	/**
	 * 달력 날짜 새로고침
	 * @param date
	 */
    private void refreshDate(DateTime date) {
    	// Stores the day, closes the overlay and updates the label. It does not load data; callers
    	// follow it with selectDate.
    	mNowSelectDate = date;
    	
    	hideCalendar();
    	
    	tv_calendar_date.setText(date.toString("MM월 dd일"));
    }
	
    /**
     * 데이터 새로고침
     */
	private void refreshTextViewData() {
		// Replaces null with a blank graph so the text formatting below never dereferences null.
		if (mGraphData == null) {
			mGraphData = new BandSleepGraph();
		}
		
		// Resets the label to mNowSelectDate. This undoes any label change made while the calendar
		// month was only browsed.
		tv_calendar_date.setText(mNowSelectDate.toString("MM월 dd일"));
		tv_total_sleep.setText(Utils.minuteToTimeString(mGraphData.sleepTimeAll, 0));
		tv_deep_sleep.setText(Utils.minuteToTimeString(mGraphData.sleepTimeHigh, 0));
		tv_light_sleep.setText(Utils.minuteToTimeString(mGraphData.sleepTimeLow, 0));
		tv_start_time.setText(Utils.minuteToTime(mGraphData.sleepTimeStart));
		tv_end_time.setText(Utils.minuteToTime(mGraphData.sleepTimeEnd));
	}
	
		
	/**
	 * 파이 차트 데이터
	 */
	private void setPieData(int light, int deep) {
		ArrayList<PieEntry> entries = new ArrayList<>();
		// Deep goes first so that it takes the first, darker color below. Each entry's value is
		// passed again as its label.
		entries.add(new PieEntry(deep, deep));
		entries.add(new PieEntry(light, light));

		PieDataSet dataSet = new PieDataSet(entries, "Election Results");

		dataSet.setDrawIcons(false);

		dataSet.setSliceSpace(0f);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Colors are applied by entry order: dark for deep, light for light.
		colors.add(Color.parseColor("#834496"));
		colors.add(Color.parseColor("#E6DAEA"));
		dataSet.setColors(colors);

		PieData data = new PieData(dataSet);
		// Because the chart uses percent values, each slice shows its share. For example, light
		// 300 and deep 120 give roughly 28.6% deep and 71.4% light.
		data.setValueFormatter(new PieChartFormatter());
		
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.WHITE);
		chart_pie.setData(data);

		chart_pie.invalidate();
	}
	
	/**
	 * 파이차트 기본 세팅
	 */
	private void setPieChartView() {
		// Slice values are shown as percentages of the total rather than as raw values.
		chart_pie.setUsePercentValues(true);
		chart_pie.setExtraOffsets(0, 0, 0, 0);

		chart_pie.setDrawHoleEnabled(true);
		chart_pie.setHoleRadius(30f);
		chart_pie.setHoleColor(Color.WHITE);
		chart_pie.setTransparentCircleRadius(0f);
		chart_pie.setTransparentCircleColor(Color.TRANSPARENT);

		chart_pie.setDrawCenterText(false);

		// Turns the start angle by 90 degrees. Rotation and tap highlighting are off, so the
		// layout stays fixed.
		chart_pie.setRotationAngle(90);
		chart_pie.setRotationEnabled(false);
		chart_pie.setHighlightPerTapEnabled(false);

		Legend l = chart_pie.getLegend();
		l.setEnabled(false);
		
		Description d = chart_pie.getDescription();
		d.setEnabled(false);
	}

	/**
	 * 레이아웃 초기화
	 */
	private void initView() {
		// 전체
		progress = (ProgressBar) findViewById(R.id.progress);
		tv_data_empty = (TextView) findViewById(R.id.tv_data_empty);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_total_sleep = (TextView) findViewById(R.id.tv_total_sleep);
		tv_light_sleep = (TextView) findViewById(R.id.tv_light_sleep);
		tv_deep_sleep = (TextView) findViewById(R.id.tv_deep_sleep);
		chart_pie = (PieChart) findViewById(R.id.chart_pie);
		chart_bar_sleep_low = (BarChart) findViewById(R.id.chart_bar_sleep_low);
		chart_bar_sleep_high = (BarChart) findViewById(R.id.chart_bar_sleep_high);
		
        // 달력
		tv_calendar_date = (TextView) findViewById(R.id.tv_calendar_date);
        tv_calendar_date = (TextView) findViewById(R.id.tv_calendar_date);
        tv_calendar_date.setText(mNowSelectDate.toString("MM월 dd일"));
        rl_calendar = (RelativeLayout) findViewById(R.id.rl_calendar);
        cv_calendar = (MaterialCalendarView) findViewById(R.id.cv_calendar);
        cv_calendar.setTopbarVisible(false);
        // 달력 글씨 커스텀 변경
        cv_calendar.setDateTextAppearance(R.style.CustomTextAppearance);
        // The calendar opens with today selected, matching the initial mNowSelectDate.
        cv_calendar.setSelectedDate(Calendar.getInstance());
        cv_calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Browsing to another month highlights the day from the given date and updates the
                // label. It does not change mNowSelectDate or load data.
                CalendarDay calendarDay = CalendarDay.from(date.getYear(), date.getMonth(), date.getDay());
                cv_calendar.setSelectedDate(calendarDay);
                
                // CalendarDay months start at 0 and Joda months start at 1, hence the +1. For
                // example, a CalendarDay month of 2 becomes March.
                DateTime dateTime = new DateTime(calendarDay.getYear(), calendarDay.getMonth() + 1, calendarDay.getDay(), 0, 0);
                tv_calendar_date.setText(dateTime.toString("MM월 dd일"));
            }
        });
        cv_calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Builds the date at midnight in the default zone. Only the date part matters
                // later.
                DateTime dateTime = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0);
                refreshDate(dateTime);
                
                CalendarDay calendarDay = CalendarDay.from(date.getYear(), date.getMonth(), date.getDay());
                cv_calendar.setSelectedDate(calendarDay);
                // refreshDate must run first so mNowSelectDate and the label are updated before
                // the data load starts.
                selectDate(dateTime);
            }
        });
        // The overlay behind the calendar is clickable, so a tap outside the calendar closes it
        // through onClick.
        rl_calendar.setOnClickListener(this);
        findViewById(R.id.iv_right_btn).setOnClickListener(this);
        findViewById(R.id.iv_left_btn).setOnClickListener(this);
        findViewById(R.id.li_calendar).setOnClickListener(this);
	}
	
	/**
	 * 차트 기본 UI 세팅
	 */
	private void setBarChartView() {
		// Low 기본 세팅
		chart_bar_sleep_low.setTouchEnabled(false);
		Description description1 = chart_bar_sleep_low.getDescription();
		description1.setEnabled(false); 
		YAxis rightYAxis1 = chart_bar_sleep_low.getAxisRight();
		rightYAxis1.setEnabled(false);
		chart_bar_sleep_low.setDoubleTapToZoomEnabled(false);
		chart_bar_sleep_low.setScaleEnabled(false);
		chart_bar_sleep_low.setPinchZoom(false);	
		chart_bar_sleep_low.setDragEnabled(false);
		chart_bar_sleep_low.zoom(0f, 1f, 0f, 0f);
		
		Legend legend1 = chart_bar_sleep_low.getLegend();
		legend1.setEnabled(false);
		
		YAxis yAxis1 = chart_bar_sleep_low.getAxisLeft();
		yAxis1.setDrawGridLines(false);
		yAxis1.setAxisMinimum(0);
		// Both strips share the 0 to 5 range, so a light bar of 3 and a deep bar of 5 line up in
		// the same scale.
		yAxis1.setAxisMaximum(HIGH_VALUE);
		yAxis1.setDrawAxisLine(false);
		yAxis1.setDrawLabels(false);
		
		final XAxis xAxis1 = chart_bar_sleep_low.getXAxis();
		xAxis1.setDrawGridLines(false);
		xAxis1.setDrawLabels(false);
		xAxis1.setDrawAxisLine(false);
		xAxis1.setXOffset(0f);
		
		
		// 하이 기본 세팅
		chart_bar_sleep_high.setTouchEnabled(false);
		Description description2 = chart_bar_sleep_high.getDescription();
		description2.setEnabled(false); 
		YAxis rightYAxis2 = chart_bar_sleep_high.getAxisRight();
		rightYAxis2.setEnabled(false);
		chart_bar_sleep_high.setDoubleTapToZoomEnabled(false);
		chart_bar_sleep_high.setScaleEnabled(false);
		chart_bar_sleep_high.setPinchZoom(false);	
		chart_bar_sleep_high.setDragEnabled(false);
		chart_bar_sleep_high.zoom(0f, 1f, 0f, 0f);
		
		Legend legend2 = chart_bar_sleep_high.getLegend();
		legend2.setEnabled(false);
		
		YAxis yAxis2 = chart_bar_sleep_high.getAxisLeft();
		yAxis2.setDrawGridLines(false);
		yAxis2.setAxisMinimum(0);
		yAxis2.setAxisMaximum(HIGH_VALUE);
		yAxis2.setDrawAxisLine(false);
		yAxis2.setDrawLabels(false);
		
		final XAxis xAxis2 = chart_bar_sleep_high.getXAxis();
		xAxis2.setDrawGridLines(false);
		xAxis2.setDrawLabels(false);
		// Only the high strip draws an X axis line, which forms a gray baseline at its bottom.
		xAxis2.setPosition(XAxisPosition.BOTTOM);
		xAxis2.setAxisLineColor(Color.parseColor("#979797"));
		xAxis2.setAxisLineWidth(1.5f);
		xAxis2.setXOffset(0f);
		xAxis2.setGranularity(1f);
	}

	/**
	 * 낮은수면 차트 데이터
	 */
	private void setLowData() {
		List<BarEntry> entries = new ArrayList<>();
		for (int i = 0; i < mGraphDrawData.size(); i++) {
			// Every slot gets a light bar of height 3, whatever its value, so this strip is a
			// continuous band behind the deep-sleep marks.
			entries.add(new BarEntry(i, 3));
		}
		
		BarDataSet set1;
		set1 = new BarDataSet(entries, "label");
		set1.setDrawIcons(true);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#E6DAEA"));
		set1.setColors(colors);
		set1.setHighlightEnabled(true);
		// The highlight color has zero alpha, so a highlighted bar looks unchanged.
		set1.setHighLightColor(Color.argb(0, 255, 255, 255));
		
		ArrayList<IBarDataSet> dataSets;
		dataSets = new ArrayList<>();
		dataSets.add(set1);
		
		BarData data = new BarData(dataSets);
		data.setValueTextColor(Color.TRANSPARENT);
		// A width of 1 on unit-spaced X positions makes neighboring bars touch without gaps.
		data.setBarWidth(1f);
		chart_bar_sleep_low.setData(data);
		
		chart_bar_sleep_low.setFitBars(true);
		chart_bar_sleep_low.invalidate();
	}
	
	private void setHighData() {
		List<BarEntry> entries = new ArrayList<>();
		for (int i = 0; i < mGraphDrawData.size(); i++) {
			// Only slots equal to 3 get a full-height bar. For example, [1,3,3,1] gives bars
			// [0,5,5,0].
			if (mGraphDrawData.get(i) == 3) {
				entries.add(new BarEntry(i, 5));
			} else {
				entries.add(new BarEntry(i, 0));
			}
		}
		
		BarDataSet set1;
		set1 = new BarDataSet(entries, "label");
		set1.setDrawIcons(true);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#834496"));
		set1.setColors(colors);
		set1.setHighlightEnabled(true);
		set1.setHighLightColor(Color.argb(0, 255, 255, 255));
		
		ArrayList<IBarDataSet> dataSets;
		dataSets = new ArrayList<>();
		dataSets.add(set1);
		
		BarData data = new BarData(dataSets);
		data.setValueTextColor(Color.TRANSPARENT);
		data.setBarWidth(1f);
		chart_bar_sleep_high.setData(data);
		
		chart_bar_sleep_high.setFitBars(true);
		chart_bar_sleep_high.invalidate();
	}

	/**
	 * 달력 열기
	 */
	private void showCalendar() {
		rl_calendar.setVisibility(View.VISIBLE);
    	cv_calendar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 달력 닫기
	 */
	private void hideCalendar() {
		rl_calendar.setVisibility(View.GONE);
    	cv_calendar.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			// 이전 날짜 버튼 클릭
			mNowSelectDate = mNowSelectDate.minusDays(1);
			
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, mNowSelectDate.getYear());
			// java.util.Calendar months start at 0, so a Joda month 3 (March) becomes 2.
			calendar.set(Calendar.MONTH, mNowSelectDate.getMonthOfYear() - 1);
			calendar.set(Calendar.DAY_OF_MONTH, mNowSelectDate.getDayOfMonth());
			// Keeps the calendar's selection in step with the arrows, so opening the overlay shows
			// the same day.
			cv_calendar.setSelectedDate(calendar);
			
			refreshDate(mNowSelectDate);
			selectDate(mNowSelectDate);
			break;
			
		case R.id.iv_right_btn:
			// 다음 날짜 버튼 클릭
			mNowSelectDate = mNowSelectDate.plusDays(1);
			
			calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, mNowSelectDate.getYear());
			calendar.set(Calendar.MONTH, mNowSelectDate.getMonthOfYear() - 1);
			calendar.set(Calendar.DAY_OF_MONTH, mNowSelectDate.getDayOfMonth());
			cv_calendar.setSelectedDate(calendar);
			
			refreshDate(mNowSelectDate);
			// Unlike the calendar path, the day changes without any limit, so future days are
			// requested from the server as well.
			selectDate(mNowSelectDate);
			break;
			
		case R.id.li_calendar:
			// 열기 날짜 버튼 클릭
			showCalendar();
			
			calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, mNowSelectDate.getYear());
			calendar.set(Calendar.MONTH, mNowSelectDate.getMonthOfYear() - 1);
			calendar.set(Calendar.DAY_OF_MONTH, mNowSelectDate.getDayOfMonth());
			// setCurrentDate only moves the visible month to the shown day; the selection was
			// already synced by the arrow or date handlers.
			cv_calendar.setCurrentDate(calendar);
			break;

		// Closes the overlay without changing the selected day.
		case R.id.rl_calendar:
			// 날짜 열기 취소 버튼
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
		// Opens the record screen sliding in from the bottom. When it closes, onResume reloads the
		// current day.
		startActivity(new Intent(this, BandSleepRecordActivity.class));
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
	}
}
