// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back; they draw no chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = 0xFFFFFFFF;
    private float mHoleRadiusPercent = 50f;
    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;
    private int mTransparentCircleColor = 0xFFFFFFFF;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mUsePercentValues = false;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public void setHoleColor(int color) { mHoleColor = color; }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public void setRotationAngle(float angle) { mRotationAngle = angle % 360f; }
    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }
    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
}
