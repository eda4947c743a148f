package com.dalritix.dalritix.cashwear.cashband.chartutil;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The sleep pie's slice labels: the slice's share as a whole percent ("62%"); an empty slice shows nothing. */
public class PieChartFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return value <= 0f ? "" : Math.round(value) + "%";
    }
}
