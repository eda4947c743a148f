// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mHighLightAlpha = 120;
    private int mHighLightColor = 0xFF000000;

    public BarDataSet(List<BarEntry> yVals, String label) { super(yVals, label); }

    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
}
