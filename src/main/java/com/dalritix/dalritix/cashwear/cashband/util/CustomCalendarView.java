package com.dalritix.dalritix.cashwear.cashband.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.joda.time.DateTime;

/**
 * Year, month and day wheels for picking a record's date. Month and day are 0-based (March 7 is
 * month 2, day 6); the day wheel follows the chosen month's length, and can be hidden to pick a
 * month only.
 */
public class CustomCalendarView extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        DateTime now = DateTime.now();
        yearPicker = addPicker(now.getYear() - 10, now.getYear() + 10, now.getYear(), false);
        monthPicker = addPicker(0, 11, now.getMonthOfYear() - 1, true);
        dayPicker = addPicker(0, 30, now.getDayOfMonth() - 1, true);
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> fitDays();
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);
        fitDays();
    }

    private NumberPicker addPicker(int min, int max, int value, boolean oneBased) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (oneBased) {
            // Shown as values, not through a formatter: a formatted picker leaves its selected value blank until it scrolls.
            String[] shown = new String[max - min + 1];
            for (int i = 0; i < shown.length; i++) shown[i] = String.valueOf(min + i + 1);
            picker.setDisplayedValues(shown);
        }
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void fitDays() {
        int days = new DateTime(getYear(), getMonth() + 1, 1, 0, 0).dayOfMonth().getMaximumValue();
        dayPicker.setMaxValue(days - 1);
    }

    public void setVisibleDay(boolean visible) {
        dayPicker.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public void setYear(int year) {
        if (year < yearPicker.getMinValue()) yearPicker.setMinValue(year);
        if (year > yearPicker.getMaxValue()) yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        fitDays();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public void setMonth(int month) {
        monthPicker.setValue(month);
        fitDays();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    public void setDay(int day) {
        dayPicker.setValue(day);
    }

    /** The chosen day at midnight (the first of the month while the day wheel is hidden). */
    public DateTime getDate() {
        int day = dayPicker.getVisibility() == VISIBLE ? getDay() + 1 : 1;
        return new DateTime(getYear(), getMonth() + 1, day, 0, 0);
    }
}
