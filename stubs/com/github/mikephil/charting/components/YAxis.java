// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = 0xFF808080;
    private float mSpacePercentTop = 10f;

    public YAxis(AxisDependency position) { mAxisDependency = position; }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }
    public void setZeroLineColor(int color) { mZeroLineColor = color; }
    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public float getSpaceTop() { return mSpacePercentTop; }
}
