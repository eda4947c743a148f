package com.dalritix.dalritix.cashwear.cashwatch2.util;

import java.util.Calendar;

/** A calendar day in the phone's time zone, as the watch's history sync names its days and files. */
public class CashWatch2DateUtil {
    private final Calendar calendar = Calendar.getInstance();

    /** Now. */
    public CashWatch2DateUtil() {
    }

    /** The start of the given day; month is 1 to 12. */
    public CashWatch2DateUtil(int year, int month, int day) {
        calendar.clear();
        calendar.set(year, month - 1, day);
    }

    /** The moment given in seconds since 1970 when isSecond, else in milliseconds. */
    public CashWatch2DateUtil(long timestamp, boolean isSecond) {
        calendar.setTimeInMillis(isSecond ? timestamp * 1000 : timestamp);
    }

    /** Seconds since 1970. */
    public long getUnixTimestamp() {
        return calendar.getTimeInMillis() / 1000;
    }

    public void setUnixTimestamp(long unixTimestamp) {
        calendar.setTimeInMillis(unixTimestamp * 1000);
    }

    public void addDay(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** yyyyMMdd. */
    public String getSyyyyMMddDate() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", getYear(), getMonth(), getDay());
    }
}
