/*
 * Formats chart x-axis positions as day labels for type 1, counting whole days from a start date
 * one day before the given date; any other type gives empty labels.
 */
package com.dalritix.dalritix.util;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import org.joda.time.DateTime;

public class DayAxisValueFormatter implements IAxisValueFormatter {

    private DateTime mStartDate;
    private int mType;

    public DayAxisValueFormatter(BarLineChartBase<?> chart, DateTime date, int type, int rangeCount) {
        if(type == 1){
            mStartDate = date.minusDays(1);
        }else{
            mStartDate = date;
        }
        mType = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // "value" represents the position of the label on the axis (x or y)
        if( mType == 1 ){
            // For a given date D, value 0 gives the day before D and value 2 gives the day after
            // D. Fractional values are truncated toward zero before the days are added.
            return mStartDate.plusDays((int) value).toString("MM/dd");
        }else{
            return "";
        }
    }
}
