/*
 * Holds one alarm's id, repeat value, hour and minute from JSON; the "repeat" key is read into
 * day.
 */
package com.dalritix.dalritix.model;

import com.google.gson.annotations.SerializedName;

public class BandAlarm {
    @SerializedName("id")
    public int id = 0;

    @SerializedName("repeat")
    public int day = 0;

    @SerializedName("hour")
    public int hour = 0;

    @SerializedName("min")
    public int minute = 0;

    public long updateAt;
}
