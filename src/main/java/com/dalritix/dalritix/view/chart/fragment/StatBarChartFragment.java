/*
 * Shows a bar chart of daily step totals for a week or a month, converted to the selected metric,
 * with period totals shown above it. onCreateView binds the views and listeners, then either
 * redraws cached data or calls setMenu, which records the metric in SELECT_TYPE and usually calls
 * refreshData. refreshData works out the date range and queues a Volley request. Its callback pads
 * the parsed result into one Stat per day and passes that list to drawBarChart, which fills the
 * totals through setStepsData, converts the counts and hands them to setData. The swipe and arrow
 * handlers page through periods by shifting mWeekDay or mMonthDay and refetching.
 */
package com.dalritix.dalritix.view.chart.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.DayAxisValueFormatter;
import com.dalritix.dalritix.util.OnSwipeTouchListener;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.ResponseParser;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.Stat;
import com.dalritix.preference.SSP;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Step statistics for one week (periodType 1) or one calendar month (periodType 2), drawn as a bar chart
 * in steps, kcal, distance, minutes or speed, all derived from daily step counts.
 */
public class StatBarChartFragment extends Fragment implements View.OnClickListener {

	/**
	 * Holds the most recently created instance; it is set in onCreate and cleared in onDestroy
	 * while it still refers to that instance.
	 */
	public static StatBarChartFragment mInstance;
	
	private View mRootView;
	/**
	 * Kept hidden; its only other use is as the chart passed to DayAxisValueFormatter.
	 */
	private LineChart mLineChart;
	private BarChart mBarChart;
	private RelativeLayout rl_menu_calorie, rl_menu_km, rl_menu_speed, rl_menu_time;
	private TextView tv_calorie, tv_km, tv_time, tv_speed, tv_step_count;
	private ImageView iv_date_left, iv_date_right;
	private RelativeLayout rl_step_layout;

	private TextView tv_chart_y_text;
	private TextView tv_chart_x_text;
	private TextView tv_chart_x_start, tv_chart_x_center, tv_chart_x_end;

	private TextView tv_duration;
	private ProgressBar progress;

	private SharedPreferences pref;
	
	private ArrayList<Stat> mTodayData;
	/**
	 * Per-day lists from the last successful response, reused to redraw without a request when the
	 * view is recreated.
	 */
	private ArrayList<Stat> mWeekData;
	private ArrayList<Stat> mMonthData;

	/**
	 * 1 selects weeks and 2 selects months. Handlers and the response callback read it when they
	 * run, not when the request was sent.
	 */
	private int periodType = 1;
	private DateTime today = new DateTime();
	/**
	 * Any instant inside the displayed week; withDayOfWeek(1) derives its Monday. Starts at
	 * construction time.
	 */
	private DateTime mWeekDay = new DateTime();
	/**
	 * Any instant inside the displayed month; the range is derived from dayOfMonth's minimum and
	 * maximum.
	 */
	private DateTime mMonthDay = new DateTime();
	/**
	 * Set by the response handler: the day after the week's Monday for weeks, and the first of the
	 * month for months. It is then given to the axis formatter and the month start label.
	 */
	private DateTime mChartStartDate = new DateTime();

	/**
	 * Kept across view recreation, so a recreated view redraws in the same metric.
	 */
	private int SELECT_TYPE = 0;     // 0: 걸음, 1: 칼로리, 2: 거리 , 3: 시간, 4: 속도
	/**
	 * 7 for weeks, or the number of days in the month; only applied to the axis in the weekly
	 * layout.
	 */
	private int CHART_X_LABEL_COUNT = 7;

	/**
	 * False until the first onCreateView, which always fetches fresh data; later view creations
	 * reuse cached lists where they exist.
	 */
	private boolean isFrist = false;

	/**
	 * Only stores the period. No fetch follows until a menu change, a navigation event or the next
	 * onCreateView.
	 */
	public void setType(int type) {
		periodType = type;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mInstance == this) {
			mInstance = null;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_stat2, container, false);
		pref = PreferenceManager.getDefaultSharedPreferences(getContext());

		mLineChart = mRootView.findViewById(R.id.line_chart);
		mBarChart = mRootView.findViewById(R.id.bar_chart);

		rl_menu_calorie = mRootView.findViewById(R.id.rl_menu_calorie);
		rl_menu_km = mRootView.findViewById(R.id.rl_menu_km);
		rl_menu_time = mRootView.findViewById(R.id.rl_menu_time);
		rl_menu_speed = mRootView.findViewById(R.id.rl_menu_speed);
		tv_calorie = mRootView.findViewById(R.id.tv_calorie);
		tv_km = mRootView.findViewById(R.id.tv_km);
		tv_time = mRootView.findViewById(R.id.tv_time);
		tv_speed = mRootView.findViewById(R.id.tv_speed);
		tv_step_count = mRootView.findViewById(R.id.tv_step_count);
		tv_duration = mRootView.findViewById(R.id.tv_duration);
		iv_date_left = mRootView.findViewById(R.id.iv_date_left);
		iv_date_right = mRootView.findViewById(R.id.iv_date_right);
		rl_step_layout = mRootView.findViewById(R.id.rl_step_layout);
		tv_chart_y_text = mRootView.findViewById(R.id.tv_chart_y_text);
		tv_chart_x_text = mRootView.findViewById(R.id.tv_chart_x_text);
		tv_chart_x_start = mRootView.findViewById(R.id.tv_chart_x_start);
		tv_chart_x_center = mRootView.findViewById(R.id.tv_chart_x_center);
		tv_chart_x_end = mRootView.findViewById(R.id.tv_chart_x_end);
		progress = mRootView.findViewById(R.id.progress);

		mLineChart.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the layout space; setData makes it visible after the
		// first draw.
		mBarChart.setVisibility(View.INVISIBLE);

		mBarChart.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			public void onSwipeTop() {
			}

			// Right swipe steps back one period, the same as the left arrow.
			public void onSwipeRight() {
				if (periodType == 1) {
					mWeekDay = mWeekDay.minusWeeks(1);
					// For weeks the request runs from the Monday of mWeekDay's week to the instant
					// one week after mWeekDay.
					refreshData(periodType, mWeekDay.plusWeeks(1));
				} else if (periodType == 2) {
					mMonthDay = mMonthDay.minusMonths(1);
					// Null is enough for months because refreshData replaces the end date with the
					// month's last day.
					refreshData(periodType, null);
				}
			}

			public void onSwipeLeft() {
				if (periodType == 1) {
					// Paging forward stops once the next week would start after now.
					if (!mWeekDay.plusWeeks(1).withDayOfWeek(1).withTimeAtStartOfDay().isAfterNow()) {
						mWeekDay = mWeekDay.plusWeeks(1);
						refreshData(periodType, mWeekDay.plusWeeks(1));
					}
				} else if (periodType == 2) {
					// 한 달 뒤가 아직 현재보다 이전일 때만 다음달 데이터 가져옴
					DateTime nowDate = new DateTime();
					DateTime nextDate = mMonthDay.plusMonths(1);

					// mMonthDay keeps the day and time it was created with, so stepping back a
					// month and forward again lands near the creation instant, which is already
					// past. A further step from the current month is blocked. Example: created at
					// the end of a 31-day month, stepping back clips to the last day of the
					// shorter month, and stepping forward gives a date a few days earlier, still
					// in the past.
					if (nowDate.getMillis() > nextDate.getMillis()) {
						mMonthDay = mMonthDay.plusMonths(1);
						refreshData(periodType, null);
					}
				}
			}

			public void onSwipeBottom() {
			}
		});

		rl_step_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMenu(0, true);
				refreshData(periodType, null);
			}
		});

		iv_date_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (periodType == 1) {
					mWeekDay = mWeekDay.minusWeeks(1);
					refreshData(periodType, mWeekDay.plusWeeks(1));
				} else if (periodType == 2) {
					mMonthDay = mMonthDay.minusMonths(1);
					refreshData(periodType, null);
				}
			}
		});

		iv_date_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (periodType == 1) {
					if (!mWeekDay.plusWeeks(1).withDayOfWeek(1).withTimeAtStartOfDay().isAfterNow()) {
						mWeekDay = mWeekDay.plusWeeks(1);
						refreshData(periodType, mWeekDay.plusWeeks(1));
					}
				} else if (periodType == 2) {
					// 한 달 뒤가 아직 현재보다 이전일 때만 다음달 데이터 가져옴
					DateTime nowDate = new DateTime();
					DateTime nextDate = mMonthDay.plusMonths(1);

					if (nowDate.getMillis() > nextDate.getMillis()) {
						mMonthDay = mMonthDay.plusMonths(1);
						refreshData(periodType, null);
					}
				}
			}
		});

		rl_menu_calorie.setOnClickListener(this);
		rl_menu_km.setOnClickListener(this);
		rl_menu_time.setOnClickListener(this);
		rl_menu_speed.setOnClickListener(this);
		
		// The first creation always starts on steps and fetches. Later creations redraw the cached
		// list for the current period, or fetch when it is empty.
		if (!isFrist) {
			setMenu(0, true);
			isFrist = true;
		} else {
			if (periodType == 1) {
				if (mWeekData != null && mWeekData.size() != 0) {
					drawBarChart(mWeekData);
					setMenu(SELECT_TYPE, false);
				} else {
					setMenu(SELECT_TYPE, true);
				}
			} else if (periodType == 2) {
				if (mMonthData != null && mMonthData.size() != 0) {
					drawBarChart(mMonthData);
					setMenu(SELECT_TYPE, false);
				} else {
					setMenu(SELECT_TYPE, true);
				}
			} else {
				// Any other periodType falls back to steps and a fetch.
				setMenu(0, true);
			}
		}

		return mRootView;
	}

	/**
	 * Shows the spinner, derives the request range and label count from type, and queues the
	 * request. The chart is only redrawn from the asynchronous callback.
	 */
	private void refreshData(int type, DateTime setToDate) {
		progress.setVisibility(View.VISIBLE);

		// Used as the start only when type is neither 1 nor 2.
		DateTime getFromDate = new DateTime();

		if (type == 1) {
			CHART_X_LABEL_COUNT = 7;
			getFromDate = mWeekDay.withDayOfWeek(1);

			if (mWeekDay.equals(new DateTime())) {
				tv_duration.setText(mWeekDay.withDayOfWeek(1).toString("MM월 dd일") + " - " + mWeekDay.toString("MM월 dd일"));
			} else {
				// dayOfWeek's maximum is 7 (Sunday), so the label spans Monday to Sunday in the
				// "MM월 dd일" pattern.
				tv_duration.setText(mWeekDay.withDayOfWeek(1).toString("MM월 dd일") + " - " + mWeekDay.withDayOfWeek(mWeekDay.dayOfWeek().getMaximumValue()).toString("MM월 dd일"));
			}
		} else if (type == 2) {
			// The month range overrides any setToDate passed in.
			getFromDate = mMonthDay.dayOfMonth().withMinimumValue();
			setToDate = mMonthDay.dayOfMonth().withMaximumValue();
			// Days in the month, read from the last day formatted as "dd"; for example, a 30-day
			// month gives "30", which becomes 30.
			CHART_X_LABEL_COUNT = Integer.valueOf(mMonthDay.dayOfMonth().withMaximumValue().toString("dd"));
			// The month number followed by the R.string.month text.
			tv_duration.setText(mMonthDay.getMonthOfYear() + getString(R.string.month));
		} else {
			// With no end date for other types, the request starts from now.
			setToDate = null;
		}

		// The request is added to the application's request queue through getActivity(), so
		// refreshData must run while the fragment is attached.
		JsonObjectRequest stat = RestClient.getStat(getFromDate, setToDate, true, new ResponseHandler() {
			@Override
			public void handleResponse(JSONObject jo) {
				// Hidden for every response, including errors, so a failed load leaves the
				// previous chart on screen.
				progress.setVisibility(View.GONE);

				// A null response or one with an "error" key changes nothing else.
				if (null != jo && !jo.has("error")) {
					try {
						ArrayList<Stat> list = ResponseParser.parseStatList(jo.getJSONArray("result"));

						// The branch follows periodType at response time, not the type the request was
						// sent for.
						if (periodType == 1) {
							// Seven zero-step placeholders from Monday to Sunday, so days without
							// a record still plot as 0.
							ArrayList<Stat> test = new ArrayList<>();
							DateTime mWeek = mWeekDay.withDayOfWeek(1);

							for (int j = 0; j < 7; j++) {
								Stat item = new Stat();
								item.records = new ArrayList<>();
								item.steps = 0;
								item.date = mWeek.plusDays(j);
								test.add(item);
							}

							// Days are matched by their "YYYY-MM-dd" text, so time of day is
							// ignored. If the result holds several entries for the same day, the
							// last one wins.
							for (int j = 0; j < test.size(); j++) {
								for (int k = 0; k < list.size(); k++) {
									if (test.get(j).date.toString("YYYY-MM-dd").equals(list.get(k).date.toString("YYYY-MM-dd"))) {
										test.get(j).steps = list.get(k).steps;
									}
								}
							}

							mChartStartDate = mWeek.plusDays(1);
							mWeekData = test;

							drawBarChart(mWeekData);
						} else if (periodType == 2) {
							ArrayList<Stat> test = new ArrayList<>();
							DateTime mFromDate = mMonthDay.dayOfMonth().withMinimumValue();
							// Number of days in the month, which is also the number of placeholder
							// entries.
							int mToDate = Integer.valueOf(mMonthDay.dayOfMonth().withMaximumValue().toString("dd"));

							for (int j = 0; j < mToDate; j++) {
								Stat item = new Stat();
								item.records = new ArrayList<>();
								item.steps = 0;
								item.date = mFromDate.plusDays(j);
								test.add(item);
							}

							for (int j = 0; j < test.size(); j++) {
								for (int k = 0; k < list.size(); k++) {
									if (test.get(j).date.toString("YYYY-MM-dd").equals(list.get(k).date.toString("YYYY-MM-dd"))) {
										test.get(j).steps = list.get(k).steps;
									}
								}
							}

							mChartStartDate = mFromDate;
							mMonthData = test;

							drawBarChart(mMonthData);
						}
					} catch (Exception e) {
						// A parse failure is only printed, and the cached lists and chart stay as
						// they were.
						e.printStackTrace();
					}
				}
			}
		});
		((DalriTixApp) getActivity().getApplication()).requestQueue().add(stat);
	}

	/**
	 * Marks the chosen tile with 0xfff2f2f2 and the others white, stores SELECT_TYPE, sets the
	 * unit labels, and fetches only when isRef is true. Position 0 and any unknown value share the
	 * first branch.
	 */
	private void setMenu(int postion, boolean isRef) {
		tv_chart_y_text.setVisibility(View.VISIBLE);
		tv_chart_x_text.setVisibility(View.VISIBLE);

		switch (postion) {
		case 0 :
		default :
			// Steps has no tile of its own, so all four tiles are reset to white.
			rl_menu_calorie.setBackgroundColor(Color.WHITE);
			rl_menu_km.setBackgroundColor(Color.WHITE);
			rl_menu_time.setBackgroundColor(Color.WHITE);
			rl_menu_speed.setBackgroundColor(Color.WHITE);

			SELECT_TYPE = 0;
			tv_chart_y_text.setText("(단위 : 걸음)");
			tv_chart_x_text.setText("(단위 : 일)");
			if (isRef) {
				refreshData(periodType, null);
			}
			break;
		case 1 :
			rl_menu_calorie.setBackgroundColor(0xfff2f2f2);
			rl_menu_km.setBackgroundColor(Color.WHITE);
			rl_menu_time.setBackgroundColor(Color.WHITE);
			rl_menu_speed.setBackgroundColor(Color.WHITE);

			SELECT_TYPE = 1;
			tv_chart_y_text.setText("(단위 : kcal)");
			tv_chart_x_text.setText("(단위 : 일)");
			if (isRef) {
				refreshData(periodType, null);
			}
			break;
		case 2 :
			rl_menu_calorie.setBackgroundColor(Color.WHITE);
			rl_menu_km.setBackgroundColor(0xfff2f2f2);
			rl_menu_time.setBackgroundColor(Color.WHITE);
			rl_menu_speed.setBackgroundColor(Color.WHITE);

			SELECT_TYPE = 2;
			tv_chart_y_text.setText("(단위 : m)");
			tv_chart_x_text.setText("(단위 : 일)");
			if (isRef) {
				refreshData(periodType, null);
			}
			break;
		case 3 :
			rl_menu_calorie.setBackgroundColor(Color.WHITE);
			rl_menu_km.setBackgroundColor(Color.WHITE);
			rl_menu_time.setBackgroundColor(0xfff2f2f2);
			rl_menu_speed.setBackgroundColor(Color.WHITE);

			SELECT_TYPE = 3;
			tv_chart_y_text.setText("(단위 : 분)");
			tv_chart_x_text.setText("(단위 : 일)");
			if (isRef) {
				refreshData(periodType, null);
			}
			break;
		case 4 :
			rl_menu_calorie.setBackgroundColor(Color.WHITE);
			rl_menu_km.setBackgroundColor(Color.WHITE);
			rl_menu_time.setBackgroundColor(Color.WHITE);
			rl_menu_speed.setBackgroundColor(0xfff2f2f2);

			SELECT_TYPE = 4;
			tv_chart_y_text.setText("(단위 : km/h)");
			tv_chart_x_text.setText("(단위 : 일)");
			if (isRef) {
				refreshData(periodType, null);
			}
			break;
		}
	}

	/**
	 * Maps the four metric tiles to positions 1 to 4 and always refetches; other view ids are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_menu_calorie :		setMenu(1, true);		break;
		case R.id.rl_menu_km :			setMenu(2, true);		break;
		case R.id.rl_menu_time :		setMenu(3, true);		break;
		case R.id.rl_menu_speed :		setMenu(4, true);		break;
		}
	}

	/**
	 * Sets the period label again, fills the summary from the raw step sum, and converts each
	 * day's steps to the metric in SELECT_TYPE. It then configures the axes and passes the values
	 * to setData.
	 */
	private void drawBarChart(ArrayList<Stat> listData) {
		if (periodType == 1) {
			if (mWeekDay.equals(new DateTime())) {
				tv_duration.setText(mWeekDay.withDayOfWeek(1).toString("MM월 dd일") + " - " + mWeekDay.toString("MM월 dd일"));
			} else {
				tv_duration.setText(mWeekDay.withDayOfWeek(1).toString("MM월 dd일") + " - " + mWeekDay.withDayOfWeek(mWeekDay.dayOfWeek().getMaximumValue()).toString("MM월 dd일"));
			}
		} else if (periodType == 2) {
			tv_duration.setText(mMonthDay.getMonthOfYear() + getString(R.string.month));
		}

		ArrayList<Integer> chart_data = new ArrayList<>();

		// Totals always use raw steps, whichever metric is charted.
		if (listData.size() != 0) {
			int sumStep = 0;
			for (int i = 0; i < listData.size(); i++) {
				int step = listData.get(i).steps;
				sumStep = sumStep + step;
				chart_data.add(listData.get(i).steps);
			}
			setStepsData(sumStep);
		} else {
			setStepsData(0);
		}

		// Height in centimetres from SSP under "HEIGHT", with 170 passed as the default; stride
		// length is taken as height minus 100 cm.
		int mHeight = SSP.getInt("HEIGHT", 170);

		if (SELECT_TYPE == 1) {				// 칼로리
			ArrayList<Integer> converStepArray = new ArrayList<>();

			for (int i = 0; i < chart_data.size(); i++) {
				// Integer division; for example, 3000 steps gives 100 kcal.
				converStepArray.add(chart_data.get(i)/30);
			}
			chart_data = converStepArray;
		} else if (SELECT_TYPE == 2) {			// 거리
			ArrayList<Integer> converStepArray = new ArrayList<>();

			for (int i = 0; i < chart_data.size(); i++) {
				// The result is in metres: stride in cm times steps divided by 100. For example,
				// height 170 and 10000 steps give 70 × 10000 / 100 = 7000.
				int distanceCm = (mHeight - 100) * chart_data.get(i) / 100;
				converStepArray.add(distanceCm);
			}
			chart_data = converStepArray;
		} else if (SELECT_TYPE == 3) {			// 시간

			ArrayList<Integer> converStepArray = new ArrayList<>();

			for (int i = 0; i < chart_data.size(); i++) {
				int distanceCm = (mHeight - 100) * chart_data.get(i) / 100;

				double distanceKm = distanceCm / 4000.0;  //  60분에 걷는 거리(현재 시속 4km 기준)
				// Walking time at 4 km/h; for example, 7000 m gives 7000 / 4000 × 60 = 105
				// minutes, which is truncated.
				double minute     = distanceKm * 60;

				converStepArray.add((int) (minute));
			}
			chart_data = converStepArray;
		} else if (SELECT_TYPE == 4) {			// 속도

			ArrayList<Integer> converStepArray = new ArrayList<>();

			for (int i = 0; i < chart_data.size(); i++) {
				int distanceCm = (mHeight - 100) * chart_data.get(i) / 100;

				double distanceKm = distanceCm / 4000.0;  //  60분에 걷는 거리(현재 시속 4km 기준)
				double minute     = distanceKm * 60;

				double speed;

				// Days under one whole minute plot 0. Other days come to about 4000 metres per
				// hour, which is divided by 1000 and truncated to whole km/h.
				if (distanceCm > 0 && (int) minute > 0) {
					speed = distanceCm / minute * 60;
					converStepArray.add((int) (speed) / 1000);
				} else {
					converStepArray.add(0);
				}
			}
			chart_data = converStepArray;
		}

		mBarChart.setDrawBarShadow(false);
		mBarChart.setDrawValueAboveBar(true);
		mBarChart.getDescription().setEnabled(false);
		mBarChart.setPinchZoom(false);
		mBarChart.setDrawGridBackground(false);
		mBarChart.setHighlightFullBarEnabled(false);

		// The chart's own touch handling is turned off.
		mBarChart.setHorizontalScrollBarEnabled(false);
		mBarChart.setTouchEnabled(false);
		mBarChart.setDragEnabled(false);
		mBarChart.setScaleEnabled(true);

		// Gets the start date, period type and number of points, so it should be rebuilt whenever
		// these change, as it is on every draw.
		DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mLineChart, mChartStartDate, periodType, chart_data.size());

		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setGranularity(1f);
		xAxis.setValueFormatter(xAxisFormatter);

		// Month charts hide the axis labels and show three text labels instead: the start date as
		// "MM/dd", a fixed "15", and the day number of the month's last day.
		if (periodType == 2) {			// 월단위 그래프일경우

			tv_chart_x_start.setText(mChartStartDate.toString("MM/dd"));
			tv_chart_x_center.setText("15");
			tv_chart_x_end.setText(mMonthDay.dayOfMonth().withMaximumValue().toString("dd"));

			tv_chart_x_start.setVisibility(View.VISIBLE);
			tv_chart_x_center.setVisibility(View.VISIBLE);
			tv_chart_x_end.setVisibility(View.VISIBLE);
			xAxis.setDrawLabels(false);
		} else {
			tv_chart_x_start.setVisibility(View.GONE);
			tv_chart_x_center.setVisibility(View.GONE);
			tv_chart_x_end.setVisibility(View.GONE);
			xAxis.setDrawLabels(true);

			// Weekly charts show one label per day.
			xAxis.setLabelCount(CHART_X_LABEL_COUNT);
		}

		YAxis left = mBarChart.getAxisLeft();
		// Eight left-axis labels without forcing the count; the axis starts at 0 with 15% headroom
		// above the tallest bar.
		left.setLabelCount(8, false);
		left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		left.setSpaceTop(15f);
		left.setAxisMinimum(0f);

		YAxis right = mBarChart.getAxisRight();
		right.setEnabled(false);
		mBarChart.getLegend().setEnabled(false);

		setData(chart_data);
	}

	/**
	 * Places each value at x equal to its index, matching the formatter's day positions.
	 */
	private void setData(ArrayList<Integer> chart_data) {
		ArrayList<BarEntry> values = new ArrayList<>();

		for (int i = 0; i < chart_data.size(); i++) {
			values.add(new BarEntry(i, chart_data.get(i)));
		}

		// A chart that already has data keeps its first data set and only swaps the entries, so
		// the colour and bar width set below apply only to the first draw.
		if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
			BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
			set1.setValues(values);
			mBarChart.getData().notifyDataChanged();
			mBarChart.notifyDataSetChanged();
		} else {
			BarDataSet set1 = new BarDataSet(values, "");
			set1.setDrawIcons(false);
			set1.setColors(new int[]{Color.rgb(0x5e, 0x50, 0x50)});

			ArrayList<IBarDataSet> dataSets = new ArrayList<>();
			dataSets.add(set1);

			BarData data = new BarData(dataSets);
			data.setValueTextSize(10f);
			data.setBarWidth(0.9f);
			mBarChart.setData(data);
		}

		// Per-bar value text is turned off on every draw.
		for (IDataSet set : mBarChart.getData().getDataSets()) {
			set.setDrawValues(false);
		}

		mBarChart.invalidate();
		mBarChart.notifyDataSetChanged();

		// Only the first successful draw has to reveal the chart hidden in onCreateView.
		if (mBarChart.getVisibility() == View.INVISIBLE || mBarChart.getVisibility() == View.GONE) {
			mBarChart.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the summary views for the whole period with the same formulas used per day. A sum of
	 * zero or less shows 0, "0 m", 0 minutes and 0.00 km/h.
	 */
	private void setStepsData(int sumStep) {
		int kcal = 0;
		int minutes = 0;
		float speed = 0.0F;
		int totalCm = 0;

		String km = "0", unit = "m";

		if (sumStep > 0) {
			try {
				int mHeight = SSP.getInt("HEIGHT", 170);

				kcal = sumStep/30;

				// Metres, despite the name; for example, height 170 and 10000 steps give 7000.
				totalCm = (mHeight - 100) * sumStep / 100;

				double distanceKm = totalCm / 4000.0;  //  60분에 걷는 거리(현재 시속 4km 기준)
				minutes = (int) (distanceKm * 60);

				if (totalCm > 0 && minutes > 0) {
					// Metres per minute converted to km/h. For example, 7000 × 60 / 105 / 1000 = 4.0.
					speed = totalCm * 60.0F / minutes / 1000.0F;
				} else {
					speed = 0.0F;
				}

				// Below 1000 m the value shows as whole metres; otherwise it shows in km with two
				// decimals, so 7000 gives "7.00 km". String.format uses the default locale, which
				// may use a comma as the decimal separator.
				if (totalCm < 1000) {
					km = String.valueOf(totalCm);
				} else {
					km = String.format("%.2f", (double)totalCm / 1000);
					unit = "km";
				}
			} catch (Exception e) {
				// On failure the values computed so far are still displayed.
				e.printStackTrace();
			}
		}

		tv_step_count.setText(String.valueOf(sumStep));
		tv_calorie.setText(String.valueOf(kcal) + " kcal");
		tv_km.setText(km + " " + unit);
		tv_time.setText(String.valueOf(minutes) + " 분");

		String conver_speed = String.format("%.2f", speed);
		tv_speed.setText(conver_speed +  " km/h");
	}
}
