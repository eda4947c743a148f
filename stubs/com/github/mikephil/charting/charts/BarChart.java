// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars = false;
    private boolean mHighlightFullBarEnabled = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public BarData getBarData() { return mData; }
    @Override protected BarData getBars() { return mData; }
    public void setFitBars(boolean enabled) { mFitBars = enabled; }
    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBarEnabled = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
}
