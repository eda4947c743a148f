/*
 * Carries one hour of heart rate readings for JSON output. The date, the hour and the per-minute
 * readings are set one by one through the setters, and toJson writes them with the field names as
 * keys; uid has only a getter.
 */
package com.melsavia.android_melsavia_ble.model;

import com.google.gson.annotations.SerializedName;

/** Reply 0x53: one hour of heart rate, a reading a minute. */
public class TB_v3_heartRate_data_hours extends Result {
    private int _uploaded;
    private int uid;
    private int time_stamp;
    private int week;
    private int year;
    private int month;
    private int day;
    /**
     * Gson writes this field under the key "hour", not "hours".
     */
    @SerializedName("hour")
    private int hours;
    private Integer[] detail_data;

    public void set_uploaded(int uploaded) { this._uploaded = uploaded; }
    public int getUid() { return uid; }
    public void setTime_stamp(int time_stamp) { this.time_stamp = time_stamp; }
    public void setWeek(int week) { this.week = week; }
    public void setYear(int year) { this.year = year; }
    public void setMonth(int month) { this.month = month; }
    public void setDay(int day) { this.day = day; }
    public void setHours(int hours) { this.hours = hours; }
    public void setDetail_data(Integer[] detail_data) { this.detail_data = detail_data; }
}
