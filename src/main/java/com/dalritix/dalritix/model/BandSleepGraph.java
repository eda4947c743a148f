package com.dalritix.dalritix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;

/**
 * Sleep graph for one date read from JSON: records as nested string lists plus start, end, total,
 * high and low times; record is a separate JSONArray that starts null.
 */
public class BandSleepGraph {
    @SerializedName("records")
    public List<List<String>> records;

    public JSONArray record = null;

    @SerializedName("start")
    public int sleepTimeStart = 0;

    @SerializedName("end")
    public int sleepTimeEnd = 0;

    @SerializedName("total")
    public int sleepTimeAll = 0;

    @SerializedName("high")
    public int sleepTimeHigh = 0;

    @SerializedName("low")
    public int sleepTimeLow = 0;

    @SerializedName("date")
    public String date = "";
}
