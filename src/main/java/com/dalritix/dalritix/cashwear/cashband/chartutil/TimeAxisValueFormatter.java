/*
 * Labels an axis value as a whole hour by truncating it, so 7.9 reads 7:00, with no zero padding.
 */
package com.dalritix.dalritix.cashwear.cashband.chartutil;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class TimeAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int) value + ":00";
    }
}
