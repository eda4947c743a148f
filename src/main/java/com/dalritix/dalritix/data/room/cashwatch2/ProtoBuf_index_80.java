/*
 * Room entity whose private fields each map to one column, and Room reads and writes them through
 * the matching getters and setters. The column names, types and nullability must match the
 * expected map in Cashwatch2DataBase_Impl's schema check, or the database fails to open.
 */
package com.dalritix.dalritix.data.room.cashwatch2;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One range of stored history records (start_idx until end_idx) of one day that the watch listed
 * in its index table and the phone has synced.
 */
@Entity(tableName = Cashwatch2DataBase.CASH_WATCH_2_PROTOBUF_INDEX_80)
public class ProtoBuf_index_80 {
    /**
     * uid is a plain primary key without autoGenerate, so the caller sets it, and a second row
     * with the same uid conflicts with the first.
     */
    @PrimaryKey
    private long uid;
    /**
     * data_from is the only nullable column; every int and long field maps to INTEGER NOT NULL and
     * is stored as 0 when it was never set.
     */
    private String data_from;
    private int start_idx;
    private int end_idx;
    private int year;
    private int month;
    private int day;
    private int hour;
    /**
     * The column is named min here but minute in TB_rri_data, so a query over both tables must use
     * each table's own name.
     */
    private int min;
    private int second;
    private long time;
    private int indexType;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getData_from() { return data_from; }
    public void setData_from(String data_from) { this.data_from = data_from; }
    public int getStart_idx() { return start_idx; }
    public void setStart_idx(int start_idx) { this.start_idx = start_idx; }
    public int getEnd_idx() { return end_idx; }
    public void setEnd_idx(int end_idx) { this.end_idx = end_idx; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getSecond() { return second; }
    public void setSecond(int second) { this.second = second; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getIndexType() { return indexType; }
    public void setIndexType(int indexType) { this.indexType = indexType; }
}
