// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    List<T> getEntriesForXValue(float xValue);
    float getXMax();
    float getXMin();
    float getYMax();
    float getYMin();
    String getLabel();
    void setLabel(String label);
    YAxis.AxisDependency getAxisDependency();
    void setAxisDependency(YAxis.AxisDependency dependency);
    void setHighlightEnabled(boolean enabled);
    boolean isHighlightEnabled();
    void setValueFormatter(IValueFormatter f);
    void setValueTextColor(int color);
    void setValueTextSize(float size);
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
    void setDrawIcons(boolean enabled);
    int getColor();
    void notifyDataSetChanged();
}
