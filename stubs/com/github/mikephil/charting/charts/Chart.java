// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of the charts: the data, the x axis, legend and description, and the touch switches. */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected final Description mDescription = new Description();
    protected boolean mTouchEnabled = true;
    protected boolean mDragDecelerationEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected final float[] mExtraOffsets = new float[4];
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(T data) { mData = data; notifyDataSetChanged(); invalidate(); }
    public T getData() { return mData; }
    public void clear() { mData = null; mIndicesToHighlight = null; invalidate(); }
    public void notifyDataSetChanged() { if (mData != null) mData.notifyDataChanged(); }
    public XAxis getXAxis() { return mXAxis; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighLightPerTapEnabled = enabled; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left; mExtraOffsets[1] = top; mExtraOffsets[2] = right; mExtraOffsets[3] = bottom;
    }
    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    /** A chart that its layout leaves to wrap its content takes the width offered and 100dp of height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(Math.round(dp(300f)), widthMeasureSpec), resolveSize(Math.round(dp(100f)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData != null && mData.getEntryCount() > 0) drawChart(canvas);
    }

    /** Draws the data, which holds at least one entry. */
    protected abstract void drawChart(Canvas canvas);

    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    /** Writes an entry's value, centred on x above the baseline y, in its set's value colour and size, unless the set hides them. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int setIndex, Entry e, float value, float x, float y) {
        DataSet<?> ds = (DataSet<?>) set;
        if (!set.isDrawValuesEnabled() || (ds.getValueTextColor() >>> 24) == 0) return;
        String text = ds.getValueFormatter() != null ? ds.getValueFormatter().getFormattedValue(value, e, setIndex, mViewPortHandler)
                : value == Math.rint(value) ? Long.toString((long) value) : String.format("%.1f", value);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ds.getValueTextColor());
        mPaint.setTextSize(dp(ds.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mPaint);
    }

    /** Marks the value (null clears the mark) and tells the listener, as a tap on it would. */
    public void highlightValue(Highlight high) {
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        if (mSelectionListener == null) return;
        Entry e = null;
        if (high != null && mData != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
            if (set != null && !set.getEntriesForXValue(high.getX()).isEmpty()) e = set.getEntriesForXValue(high.getX()).get(0);
        }
        if (e == null) mSelectionListener.onNothingSelected();
        else mSelectionListener.onValueSelected(e, high);
    }
}
