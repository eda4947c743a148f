/*
 * Shows one month of readings as a column of up to ten scrollable line charts, with previous and
 * next month buttons and a today menu button. The month to fetch (mSelectDate) is kept apart from
 * the month on screen (mCurrentDate). A request goes to the presenter, which calls back updateList
 * on success, committing the new month and redrawing every chart, or failResult, which rolls the
 * selection back. Each chart's tag is its type index, shared by the presenter's type list, the
 * title array and the formatters. Tapping a chart title opens the detail screen for that type.
 */
package com.dalritix.dalritix.cashwear.inbody.view.InbodyReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class CashInbodyReportGraphActivity extends TextMenuAppBarActivity implements CashInbodyReportGraphContract.View {

    private Context mContext;

    private TextView tvInbodyReportDate;
    private TextView tvInbodyReportContentTitle;

    /**
     * Indexed by chart type 0 to 9 and replaced in initGraphView with the presenter's list, so
     * each index must line up with the chart tag and the title string array.
     */
    ArrayList<InbodyGraphInfo> mListGraphType = new ArrayList<>();
    /**
     * Holds one entry per chart frame found in the layout; every refresh and every today
     * recentering walks this list.
     */
    ArrayList<IncludeLayout> mListIncludeLayout = new ArrayList<>();

    private DateTime mSelectDate; //현재 선택한 날짜의 1일
    private DateTime mCurrentDate; //현재 데이터가 조회된 년/월
    /**
     * Cached date range for the detail screen; setDateTime empties it whenever the shown month
     * changes, and onClickTitle rebuilds it on first use.
     */
    private String mDetailDateRange;//상세조회할 기간

    private View lvInbodyReportPrevious;
    private View lvInbodyReportNext;

    private CashInbodyReportGraphContract.Presenter mPresenter;

    /**
     * Earliest month the previous button can reach; only its year and month are compared.
     */
    private DateTime mInbodyStartMonth = new DateTime(2018, 8, 1, 0, 0);//인바디 시작 년/월

    /**
     * Gates onClickTitle, so the detail screen opens only after the latest request succeeded; it
     * starts false, so titles do nothing before the first successful load.
     */
    private boolean mIsSuccessResultRequest = false; //성공/실패 구분
    /**
     * Set by the today button and cleared in resetValue; it tells lineChartMoveViewToX to center
     * on today instead of scrolling to the start.
     */
    private boolean mIsTodayClick = false; //오늘 버튼 눌렀는지

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_inbody_report_graph);
        //앱바
        setAppBarTitle(getString(R.string.s_cashinbody_record_title));
        setAppBarMenu(R.string.today);

        mContext = this;

        initView();

        initPresenter();

        // Order matters here: the presenter must exist and mSelectDate must be set before
        // setDateTime copies it into mCurrentDate, because initGraphView reads both.
        mSelectDate = new DateTime().withDayOfMonth(1);
        setDateTime();
        initGraphView();
        DateTime date = new DateTime();
        // Next is disabled when the opening month is the current one; requestData repeats this
        // check, but it is needed here because the request is skipped when offline.
        if(mSelectDate.getYear() == date.getYear() && mSelectDate.getMonthOfYear() == date.getMonthOfYear()){
            lvInbodyReportNext.setEnabled(false);}
        else{
            lvInbodyReportNext.setEnabled(true);
        }
        // Offline, the charts stay as initGraphView left them and no request is sent.
        if(!isEnableNetwork()) return;
        requestData();
    }

    private void initView() {
        tvInbodyReportDate = findViewById(R.id.tv_inbody_report_date);
        tvInbodyReportContentTitle = findViewById(R.id.tv_inbody_report_content_title);
        lvInbodyReportPrevious = findViewById(R.id.lv_inbody_report_previous);
        lvInbodyReportNext = findViewById(R.id.lv_inbody_report_next);
        lvInbodyReportPrevious.setOnClickListener(view -> clickDatePrevious(view));
        lvInbodyReportNext.setOnClickListener(view -> clickDateNext());
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
    @Override
    public void onClickAppBarMenuBtn() {//오늘 버튼
        if(!isEnableNetwork()) return;
        showProgressBar();
        mIsTodayClick=true;
        DateTime today = new DateTime().withDayOfMonth(1);
        // When the current month is already selected, no request is made: the charts are only
        // recentered on today, and resetValue hides the progress bar shown above.
        if(mSelectDate.getYear() == today.getYear() && mSelectDate.getMonthOfYear() == today.getMonthOfYear()){//오늘날짜를 포함하는 mselectdate일 경우
            for (IncludeLayout includeLayout : mListIncludeLayout) {
                lineChartMoveViewToX(includeLayout.lineChartInbodyReportGraph);
            }
            resetValue();
            return;
        }
        // Otherwise mIsTodayClick stays true through the request, so the setLineChart calls in
        // updateList center on today before resetValue clears the flag; failResult clears it
        // without recentering.
        mSelectDate = today;
        requestData();
    }

    private void initPresenter() {
        Intent intent = getIntent();
        // Gender and height come in as strings from the launching intent and go to the presenter
        // unparsed; getStringExtra gives null for a missing extra.
        String genderStr = intent.getStringExtra("user_inbody_gender");
        String heightStr = intent.getStringExtra("user_inbody_height");
        mPresenter = new CashInbodyReportGraphPresenter(getBaseContext(), genderStr, heightStr);
        mPresenter.attachView(this);
    }

    private void initGraphView() {
        tvInbodyReportContentTitle.setText(mPresenter.getContentStandard());
        mListGraphType = mPresenter.initTypeList();

        // Sizes the presenter's entry data to the day count of the shown month, e.g. 31 for a
        // 31-day month, before any chart asks for its entries.
        mPresenter.initLineEntryData(mCurrentDate.dayOfMonth().getMaximumValue());//해당 월의 일수로 설정
        String[] inbodyReportGraphTitleArrays = getResources().getStringArray(R.array.inbody_report_graph_type_text_unit);

        // Frames are looked up by the names inbody_report_graph_0 to inbody_report_graph_9 and a
        // missing id is skipped; the loop index becomes the chart tag, used as the type index into
        // mListGraphType and the title array.
        for (int i = 0; i <= 9; i++) {//선차트 데이터 집어넣기
            LinearLayout llFrame = findViewById(getResources().getIdentifier(
                    "inbody_report_graph_" + i, "id", getPackageName()));
            if (llFrame != null) {
                IncludeLayout inbodyReportitem = new IncludeLayout(llFrame);
                inbodyReportitem.lineChartInbodyReportGraph.setTag(i);//line chart에 i값을 tag로 세팅
                inbodyReportitem.tvInbodyReportGraphTitle.setText(inbodyReportGraphTitleArrays[i]);
                initLineChart(inbodyReportitem.lineChartInbodyReportGraph, i);
                mListIncludeLayout.add(inbodyReportitem);
            }
        }
    }

    private void requestData() {//api요청
        showProgressBar();
        // Previous is disabled when the requested month equals the start month; the click handlers
        // do no bounds check and rely on these enabled states.
        if(mSelectDate.getYear()==mInbodyStartMonth.getYear()&&mSelectDate.getMonthOfYear()==mInbodyStartMonth.getMonthOfYear()){
            //가져와야될 date가 시작한 달과 같을 경우
            lvInbodyReportPrevious.setEnabled(false);}
        else{
            lvInbodyReportPrevious.setEnabled(true);
        }
        DateTime date = new DateTime();
        if(mSelectDate.getYear() == date.getYear() && mSelectDate.getMonthOfYear() == date.getMonthOfYear()){//오늘 날짜와 년/월이 같다면
            lvInbodyReportNext.setEnabled(false);}
        else{
            lvInbodyReportNext.setEnabled(true);
        }
        // Only year and month are sent; the presenter answers with updateList or failResult, and
        // both paths end in resetValue, which hides the progress bar.
        mPresenter.getInbodyRecordList(mSelectDate.toString("YYYY-MM"));
    }

    private void setDateTime(){
        // Commits the requested month as the shown one, at startup and after each successful
        // fetch; clearing mDetailDateRange makes onClickTitle rebuild the range for the new month.
        mCurrentDate = mSelectDate;
        mDetailDateRange = "";
        tvInbodyReportDate.setText(mCurrentDate.toString(sDateFormat_yyyy_mm));//년월 날짜 텍스트 표기
    }

    private void initLineChart(LineChart lineChart, int type) {
        lineChart.setDrawGridBackground(false);

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setHighlightPerTapEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDragDecelerationEnabled(false);

        lineChart.getLegend().setEnabled(false);

        int color = getResources().getColor(R.color.black);

        //x축 세팅
        XAxis x = lineChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setTextSize(10f);
        x.setTextColor(color);
        x.setDrawLabels(true);
        x.setDrawAxisLine(false);

        // The -1 minimum leaves an empty slot before the first day; mLineChartDateFormatter
        // returns an empty label for negative values, so no date shows there.
        x.setAxisMinimum(-1f);
        x.setValueFormatter(mLineChartDateFormatter);

        //y축 세팅
        YAxis y = lineChart.getAxisLeft();
        y.setDrawGridLines(false);
        y.setDrawLabels(false);
        y.setDrawAxisLine(false);
        y.setDrawZeroLine(false);
        y.setZeroLineColor(color);

        InbodyGraphInfo info = mListGraphType.get(type);
        y.setAxisMinimum(0f);
        // Adds ten percent headroom above the type's graph maximum, e.g. a maximum of 100 gives an
        // axis top of 110.
        y.setAxisMaximum(info.getValueGraphMax()+info.getValueGraphMax()*0.1f);

        int colorLimitLine = getResources().getColor(R.color.c_d8d8d8);
        float minValue = info.getStandardMin();
        // Standard lines are drawn only for positive bounds, so a type whose minimum or maximum is
        // 0 gets no line on that side.
        if(minValue > 0 ) {
            LimitLine lineStandardMin = new LimitLine(minValue, Float.toString(minValue));
            lineStandardMin.setLineColor(colorLimitLine);
            lineStandardMin.setTextColor(colorLimitLine);
            lineStandardMin.enableDashedLine(20f, 10f, 5f);
            lineStandardMin.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            // Type 9 labels drop the fraction with an int cast, e.g. 18.7 becomes 18.
            if(type == 9) {
                lineStandardMin.setLabel(Integer.toString((int)minValue));
            }

            y.addLimitLine(lineStandardMin);
        }

        float maxValue = info.getStandardMax();
        if(maxValue > 0) {
            LimitLine lineStandardMax = new LimitLine(maxValue, Float.toString(maxValue));
            lineStandardMax.setLineColor(colorLimitLine);
            lineStandardMax.setTextColor(colorLimitLine);
            lineStandardMax.enableDashedLine(20f, 10f, 5f);
            lineStandardMax.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            if(type == 9) {
                lineStandardMax.setLabel(Integer.toString((int)maxValue));
            }

            y.addLimitLine(lineStandardMax);
        }

        setLineChart(lineChart, mCurrentDate.dayOfMonth().getMaximumValue());
    }

    private void setLineChart(LineChart lineChart, int size) {
        // The x axis runs from -1 to size minus 0.5, e.g. -1 to 29.5 for a 30-day month, where x =
        // 0 is labelled with the first day; at most 7.2 units are visible at once, and the rest is
        // reached by dragging.
        lineChart.getXAxis().setAxisMaximum(size - 0.5f);
        lineChart.setVisibleXRangeMaximum(7.2f);
        int type = (Integer)lineChart.getTag();
        float gridMaxValue  = mListGraphType.get(type).getValueGraphMax();
        // The presenter builds this chart's entries from the type index, the type's graph maximum
        // and the shown month.
        ArrayList<Entry> listData = mPresenter.getLineEntryData(type, gridMaxValue, mCurrentDate);
        LineDataSet set1;
        // An existing data set is reused with only its values replaced, so the styling and
        // formatter set at creation carry over to later months.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {//해당 차트에 데이터가 있다면
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(listData);
        } else {
            int color = getResources().getColor(R.color.black);
            // create a dataset
            set1 = new LineDataSet(listData, null);
            set1.setDrawIcons(true);
            set1.setDrawCircles(true);
            set1.setCircleColor(getResources().getColor(R.color.transparent));
            set1.setCircleRadius(8f);
            set1.setDrawFilled(false);
            set1.setColor(color);
            set1.setLineWidth(1.5f);
            set1.setValueTextColor(color);
            set1.setValueTextSize(10);
            set1.setDrawValues(true);         // draw values for each data entry in dataset
            set1.getEntriesForXValue(0);

            // Type 9 values are shown rounded to whole numbers; every other type uses the
            // sInbodyValueFormat pattern.
            if(type == 9) {
                set1.setValueFormatter(mIntFormatter);
            }
            else {
                set1.setValueFormatter(mFloatFormatter);
            }
            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
        // Each refresh resets the scroll position: to today after the today button, otherwise to
        // the start of the month.
        lineChartMoveViewToX(lineChart);
        lineChart.notifyDataSetChanged();
    }

    //선차트 오늘날짜로 보여주기
    private void lineChartMoveViewToX(LineChart lineChart) {
        if(mIsTodayClick) //오늘 날짜 범위 계산
            lineChart.centerViewTo(new DateTime().getDayOfMonth()-1,lineChart.getY(), YAxis.AxisDependency.LEFT);
        else //평소에는 첫 날짜로
            lineChart.moveViewToX(-1);
    }

    /**
     * The selection moves at once, but the shown month and charts change only if the request
     * succeeds; otherwise failResult moves the selection back.
     */
    public void clickDatePrevious(View v) {//이전달 눌렀을때
        if(!isEnableNetwork()) return;
        mSelectDate = mSelectDate.minusMonths(1);
        requestData();
    }

    public void clickDateNext() {//다음달 눌렀을때
        if(!isEnableNetwork()) return;
        mSelectDate = mSelectDate.plusMonths(1);
        requestData();
    }

    @Override
    public void updateList() {//성공
        // Enables title clicks for the detail screen until the next failure.
        mIsSuccessResultRequest = true;
        setDateTime();
        //모든 차트 데이터를 세트한다.
        int maxDays = mCurrentDate.dayOfMonth().getMaximumValue();
        // The entry data is resized for the new month before the charts pull their entries, e.g.
        // moving from a 31-day to a 28-day month resizes it to 28.
        mPresenter.initLineEntryData(maxDays);
        for (IncludeLayout includeLayout : mListIncludeLayout) {
            setLineChart(includeLayout.lineChartInbodyReportGraph, maxDays);
        }
        resetValue();
    }

    @Override
    public void failResult() {//실패
        // Rolls the selection back to the month still on screen and recomputes both buttons for
        // it, since requestData had already set them for the failed month.
        mSelectDate = mCurrentDate;
        DateTime today = new DateTime();
        lvInbodyReportNext.setEnabled(!(mSelectDate.getYear() == today.getYear() && mSelectDate.getMonthOfYear() == today.getMonthOfYear()));
        lvInbodyReportPrevious.setEnabled(!(mSelectDate.getYear() == mInbodyStartMonth.getYear() && mSelectDate.getMonthOfYear() == mInbodyStartMonth.getMonthOfYear()));
        mIsSuccessResultRequest = false;
        // Called for its side effect: with the flag now false, it shows the server error snackbar.
        isSuccessResultRequest();
        resetValue();
    }

    /**
     * Every request path checks this first; when offline it shows a snackbar and returns false
     * without touching the selection.
     */
    private boolean isEnableNetwork() { // 네트워크 연결 유무 확인, 없을시 에러 메시지
        if(!DalriTixApp.isEnabledNetwork()) {
            showSnackbarCenterText(sInbodyInternetConnectError);
            return false;
        }
        return true;
    }

    private boolean isSuccessResultRequest() {//실패했을 시 에러 메시지 표시
        if(!mIsSuccessResultRequest) {
            showSnackbarCenterText(sInbodyServerConnectError);
            return false;
        }
        return true;
    }

    /**
     * Ends a request or a recentering: clears the today flag and hides the progress bar shown in
     * requestData or the today handler.
     */
    private void resetValue() {
        mIsTodayClick = false;
        hideProgressBar();
    }

    /**
     * Holds the views of one included graph frame; tapping the frame's title row opens the detail
     * screen for that chart's type.
     */
    protected class IncludeLayout {
        View view;
        TextView tvInbodyReportGraphTitle;
        LineChart lineChartInbodyReportGraph;
        LinearLayout llInbodyReportGraphTitle;

        IncludeLayout(View view) {
            this.view = view;
            initView();
        }

        private void initView() {
            tvInbodyReportGraphTitle = view.findViewById(R.id.tv_inbody_report_graph_title);
            lineChartInbodyReportGraph = view.findViewById(R.id.line_chart_inbody_report_graph);
            llInbodyReportGraphTitle = view.findViewById(R.id.ll_inbody_report_graph_title);
            llInbodyReportGraphTitle.setOnClickListener(view -> onClickTitle());
        }

        public void onClickTitle() {
            // Blocked when offline or when the last request failed, so the detail data comes from
            // the latest successful fetch.
            if(!isEnableNetwork() || !isSuccessResultRequest()) return;

            int type = (Integer)lineChartInbodyReportGraph.getTag();
            InbodyGraphInfo info = mListGraphType.get(type);

            // The range runs from the first to the last day of the shown month, e.g. mCurrentDate
            // plus 29 days for a 30-day month; it is built once and cached until setDateTime
            // clears it.
            if (TextUtils.isEmpty(mDetailDateRange)) {
                Object[] dateArr = {
                        mCurrentDate.toString(sDateFormat_yyyy_mm_dd),mCurrentDate.plusDays(mCurrentDate.dayOfMonth().getMaximumValue()-1).toString(sDateFormat_yyyy_mm_dd)};
                mDetailDateRange = String.format(getString(R.string.s_inbody_detail_date_format), dateArr);
            }

            Intent intent = new Intent(mContext, CashInbodyReportGraphDetailActivity.class);
            intent.putExtra("inbody_graph_type_info", info);
            intent.putExtra("inbody_graph_date_range", mDetailDateRange);
            // The presenter computes the detail list at click time, and it travels with the type
            // info and date range under the three keys the detail screen reads.
            intent.putExtra("inbody_graph_data", mPresenter.getDetailData(info.getType(), info));
            startActivity(intent);
        }
    }

    private IValueFormatter mIntFormatter = new IValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // When an entry carries a data object, that value, cast to float, is shown instead of
            // the plotted y value; otherwise the y value is rounded, e.g. 72.6 shows as 73.
            if (entry.getData() != null) {
                return Integer.toString(Math.round((float)entry.getData()));
            }
            return Integer.toString(Math.round(value));
        }
    };

    private IValueFormatter mFloatFormatter = new IValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (entry.getData() != null) {
                // Chooses its source the same way as mIntFormatter, but formats with
                // sInbodyValueFormat instead of rounding.
                return String.format(sInbodyValueFormat,(float)entry.getData());
            }
            return String.format(sInbodyValueFormat,value);
        }
    };

    private IAxisValueFormatter mLineChartDateFormatter = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if(value >= 0) {
                // x counts days from the first of the shown month, e.g. 4 is labelled as the 5th;
                // negative values such as the -1 axis minimum get no label.
                return mCurrentDate.plusDays((int) value).toString(sInbodyValueDateFormat);
            }
            return "";
        }
    };

    /**
     * Field initializers run in textual order, but the formatters above read these strings only
     * when called, after construction has finished.
     */
    private String sInbodyValueDateFormat = DalriTixApp.string(R.string.s_inbody_value_date_format);
    private String sDateFormat_yyyy_mm_dd = DalriTixApp.string(R.string.s_date_format_yyyy_mm_dd);
    private String sInbodyValueFormat = DalriTixApp.string(R.string.s_inbody_value_format);
    private String sDateFormat_yyyy_mm = DalriTixApp.string(R.string.s_date_format_yyyy_mm);

    private String sInbodyInternetConnectError = DalriTixApp.string(R.string.s_inbody_internet_connet_error);
    private String sInbodyServerConnectError = DalriTixApp.string(R.string.s_inbody_server_connet_error);
}
