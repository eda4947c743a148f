/*
 * Turns chart x values, read as 1-based days of the selected month, into MM/dd labels and leaves
 * values outside the month blank.
 */
package com.dalritix.dalritix.cashwear.cashband.chartutil;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import org.joda.time.DateTime;

public class HeartDateValueFormatter implements IAxisValueFormatter {
    private DateTime selectMonth;

    public HeartDateValueFormatter(DateTime selectMonth) {
        this.selectMonth = selectMonth;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The month's length comes from selectMonth, so in a 30-day month the values 0 and 31 give
        // a blank label, while 15.0 gives day 15.
        if (value == 0 || value > selectMonth.dayOfMonth().getMaximumValue()) {
            return "";
        } else {
            DateTime month = selectMonth.withDayOfMonth((int) value);
            return month.toString("MM/dd");
        }
    }
}
