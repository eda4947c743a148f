// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected float mAxisMaximum = 0f;
    protected float mAxisMinimum = 0f;
    protected boolean mCustomAxisMax = false;
    protected boolean mCustomAxisMin = false;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mDrawLimitLineBehindData = false;
    protected int mGridColor = 0xFF808080;
    protected DashPathEffect mGridDashPathEffect;
    protected int mAxisLineColor = 0xFF808080;
    protected float mAxisLineWidth = 1f;

    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; }
    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }
    /**
     * Returns 0 until setAxisMaximum is called, since this stub never sets the bound from the
     * chart data; in the library the chart fills it in from the data when no custom bound is set.
     */
    public float getAxisMaximum() { return mAxisMaximum; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); mForceLabels = false; }
    public void setLabelCount(int count, boolean force) { setLabelCount(count); mForceLabels = force; }
    public int getLabelCount() { return mLabelCount; }
    public void setGranularity(float granularity) { mGranularity = granularity; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public void setGridColor(int color) { mGridColor = color; }
    public void setGridDashedLine(DashPathEffect effect) { mGridDashPathEffect = effect; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }
    /**
     * Gives null when no formatter was set, unlike the library, which then supplies a default
     * formatter.
     */
    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }
    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLineBehindData = enabled; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLineBehindData; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public int getGridColor() { return mGridColor; }
    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public float getAxisLineWidth() { return mAxisLineWidth; }

    /**
     * The label values between min and max: labelCount of them evenly spread when forced, else the multiples
     * of a round step (at least the granularity) that give about labelCount labels.
     */
    public float[] getLabelValues(float min, float max) {
        float range = max - min;
        // A zero, negative or NaN range yields one label at min; the library computes no labels
        // for such a range.
        if (!(range > 0f)) return new float[]{min};
        if (mForceLabels) {
            float[] values = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) values[i] = min + range * i / (mLabelCount - 1);
            return values;
        }
        double step = range / mLabelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        // The granularity floor is always applied, default 1, so small ranges get few labels; the
        // library uses granularity only after setGranularity enables it.
        step = Math.max(Math.ceil(step / magnitude) * magnitude, mGranularity);
        int first = (int) Math.ceil(min / step), last = (int) Math.floor(max / step);
        float[] values = new float[Math.max(0, last - first + 1)];
        for (int i = 0; i < values.length; i++) values[i] = (float) ((first + i) * step) + 0f;
        return values;
    }

    /** A label's text: the formatter's, else the value, whole when it is whole. */
    public String getFormattedLabel(float value) {
        if (mAxisValueFormatter != null) return mAxisValueFormatter.getFormattedValue(value, this);
        return value == Math.rint(value) ? Long.toString((long) value) : String.format("%.1f", value);
    }
}
