// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours, value text settings and x/y bounds. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private IValueFormatter mValueFormatter;
    private int mValueTextColor = 0xFF000000;
    private float mValueTextSize = 17f;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private float mFormSize = Float.NaN;
    private float mFormLineWidth = Float.NaN;
    private DashPathEffect mFormLineDashEffect;
    protected float mYMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE, mXMax = -Float.MAX_VALUE, mXMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
        calcMinMax();
    }

    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE; mYMin = Float.MAX_VALUE; mXMax = -Float.MAX_VALUE; mXMin = Float.MAX_VALUE;
        for (T e : mValues) {
            mYMax = Math.max(mYMax, e.getY()); mYMin = Math.min(mYMin, e.getY());
            mXMax = Math.max(mXMax, e.getX()); mXMin = Math.min(mXMin, e.getX());
        }
    }

    public List<T> getValues() { return mValues; }
    public void setValues(List<T> values) { mValues = values; notifyDataSetChanged(); }
    @Override public void notifyDataSetChanged() { calcMinMax(); }
    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }
    /**
     * Scans every entry for an exact x match, so the list need not be sorted; the library searches
     * on the assumption that entries are sorted by x.
     */
    @Override public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        for (T e : mValues) if (e.getX() == xValue) entries.add(e);
        return entries;
    }
    @Override public float getXMax() { return mXMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getYMin() { return mYMin; }
    @Override public String getLabel() { return mLabel; }
    @Override public void setLabel(String label) { mLabel = label; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    @Override public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    @Override public void setValueFormatter(IValueFormatter f) { mValueFormatter = f; }
    /**
     * Gives null when no formatter was set, unlike the library, which then returns a default
     * formatter.
     */
    public IValueFormatter getValueFormatter() { return mValueFormatter; }
    @Override public void setValueTextColor(int color) { mValueTextColor = color; }
    @Override public void setValueTextSize(float size) { mValueTextSize = size; }
    @Override public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    @Override public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
    public boolean isDrawIconsEnabled() { return mDrawIcons; }
    public int getValueTextColor() { return mValueTextColor; }
    public float getValueTextSize() { return mValueTextSize; }
    /** The colours repeat: the i-th entry (or stack part) takes colour i modulo their number. */
    public int getColor(int index) { return mColors.isEmpty() ? 0xFF8CEAFF : mColors.get(index % mColors.size()); }
    @Override public int getColor() { return mColors.get(0); }
    public List<Integer> getColors() { return mColors; }
    public void setFormSize(float size) { mFormSize = size; }
    public void setFormLineWidth(float width) { mFormLineWidth = width; }
    public void setFormLineDashEffect(DashPathEffect effect) { mFormLineDashEffect = effect; }
    public void setColor(int color) { mColors.clear(); mColors.add(color); }
    public void setColors(int... colors) { mColors.clear(); for (int c : colors) mColors.add(c); }
    public void setColors(List<Integer> colors) { mColors.clear(); mColors.addAll(colors); }
}
