/*
 * Sleep segment read from JSON with start and end times, type and date parts, plus timeCode,
 * saveTime and createTime, which Gson maps under their own field names.
 */
package com.dalritix.dalritix.model;

import com.google.gson.annotations.SerializedName;

public class BandSleep {
    @SerializedName("index")
    public int index = 0;

    @SerializedName("start_time")
    public int startTime = 0;

    @SerializedName("end_time")
    public int endTime = 0;

    @SerializedName("sleep_type")
    public int sleepType = 0;

    @SerializedName("year")
    public int year = 0;

    @SerializedName("month")
    public int month = 0;

    @SerializedName("day")
    public int day = 0;

    public int timeCode = 0;

    public String saveTime = "";

    public String createTime = "";

    @Override
    public int hashCode() {
        // Equality and hashing use only saveTime, so segments that share a saveTime collapse into
        // one in a HashSet even when their times differ.
        return saveTime.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BandSleep) {
            BandSleep band = (BandSleep) obj;
            if (saveTime.equals(band.saveTime)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
