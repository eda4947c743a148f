/*
 * Captures the current time once, when the object is made. Every getter and format reads that same
 * instant, so a fresh time needs a new object.
 */
package com.melsavia.android_melsavia_ble.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The moment it was made, by field (month 1 to 12) and as text. */
public class DateUtil {
    /**
     * Uses the default time zone and locale.
     */
    private final Calendar calendar = Calendar.getInstance();

    public int getYear() { return calendar.get(Calendar.YEAR); }
    /**
     * Calendar counts months from 0, so January gives 0 + 1 = 1.
     */
    public int getMonth() { return calendar.get(Calendar.MONTH) + 1; }
    public int getDay() { return calendar.get(Calendar.DAY_OF_MONTH); }
    public int getHour() { return calendar.get(Calendar.HOUR_OF_DAY); }
    public int getMinute() { return calendar.get(Calendar.MINUTE); }
    public int getSecond() { return calendar.get(Calendar.SECOND); }

    /**
     * Locale.US keeps the digits Western whatever the device locale is.
     */
    public String getYyyyMMddDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    public String getYyyyMMdd_HHmmssDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(calendar.getTime());
    }
}
