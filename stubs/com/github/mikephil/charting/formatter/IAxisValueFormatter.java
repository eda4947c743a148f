// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
