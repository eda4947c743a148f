/*
 * Turns chart x values, read as 0-based day indexes of the selected month, into MM/dd labels and
 * leaves values past the month's last day blank.
 */
package com.dalritix.dalritix.cashwear.cashband.chartutil;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import org.joda.time.DateTime;

public class SleepDateValueFormatter implements IAxisValueFormatter {
    private DateTime selectMonth;

    public SleepDateValueFormatter(DateTime selectMonth) {
        this.selectMonth = selectMonth;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // In a 30-day month, index 0 is the 1st and index 29 is the 30th, while 29.5 is past the
        // limit and gives a blank label.
        if (value > selectMonth.dayOfMonth().getMaximumValue() - 1) {
            return "";
        } else {
            DateTime month = selectMonth.withDayOfMonth((int) value + 1);
            return month.toString("MM/dd");
        }
    }
}
