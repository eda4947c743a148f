// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData() { super(); }
    public PieData(PieDataSet dataSet) { super(dataSet); }

    public PieDataSet getDataSet() { return getDataSetByIndex(0); }
}
