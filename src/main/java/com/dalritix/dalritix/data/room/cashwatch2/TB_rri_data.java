/*
 * Room entity that maps each private field to one column through its getter and setter. The shape
 * must match the RR-interval map in Cashwatch2DataBase_Impl's schema check, or the database fails
 * to open.
 */
package com.dalritix.dalritix.data.room.cashwatch2;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One record of beat-to-beat (RR) intervals that the watch measured, rawData a JSON array of them;
 * date is yyyyMMdd.
 */
@Entity(tableName = Cashwatch2DataBase.CASH_WATCH_2_TB_RRI_DATA)
public class TB_rri_data {
    @PrimaryKey
    private long uid;
    private String data_from;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * timeStamp is an int, unlike the long time of the index entity, so it holds values only up to
     * 2,147,483,647.
     */
    private int timeStamp;
    private int seq;
    /**
     * rawData and date are nullable TEXT columns; the int fields are NOT NULL and are stored as 0
     * when unset.
     */
    private String rawData;
    private String date;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getData_from() { return data_from; }
    public void setData_from(String data_from) { this.data_from = data_from; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
    public int getSecond() { return second; }
    public void setSecond(int second) { this.second = second; }
    public int getTimeStamp() { return timeStamp; }
    public void setTimeStamp(int timeStamp) { this.timeStamp = timeStamp; }
    public int getSeq() { return seq; }
    public void setSeq(int seq) { this.seq = seq; }
    public String getRawData() { return rawData; }
    public void setRawData(String rawData) { this.rawData = rawData; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
