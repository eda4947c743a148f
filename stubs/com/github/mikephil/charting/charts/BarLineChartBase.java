// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back; they draw no chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Charts with x and y axes: the two y axes, the scale and drag switches and the visible x range. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mHighlightPerDragEnabled = true;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mScaleX = 1f;
    protected float mScaleY = 1f;
    protected float mLowestVisibleX = 0f;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }
    /** Multiplies the current zoom (1 keeps an axis as it is). */
    public void zoom(float scaleX, float scaleY, float x, float y) { mScaleX *= scaleX; mScaleY *= scaleY; invalidate(); }
    public void moveViewToX(float xValue) { mLowestVisibleX = xValue; invalidate(); }
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        float range = mVisibleXRangeMaximum == Float.MAX_VALUE ? 0f : mVisibleXRangeMaximum;
        mLowestVisibleX = xValue - range / 2f;
        invalidate();
    }
    public float getLowestVisibleX() { return mLowestVisibleX; }
}
