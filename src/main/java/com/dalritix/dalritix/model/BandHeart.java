/*
 * Heart-rate record read from JSON with date parts, max, min and average values and two int
 * arrays.
 */
package com.dalritix.dalritix.model;

import com.google.gson.annotations.SerializedName;

public class BandHeart {
    /**
     * _id has no annotation, so Gson uses the key "_id"; the "detail_data" key fills hourData.
     */
    public int _id;

    @SerializedName("_uploaded")
    public String uploaded = "";

    @SerializedName("uid")
    public String uid = "";

    @SerializedName("time_stamp")
    public String timeStamp = "";

    @SerializedName("week")
    public String week = "";

    @SerializedName("year")
    public String year = "";

    @SerializedName("month")
    public String month = "";

    @SerializedName("day")
    public String day = "";

    @SerializedName("hour")
    public String hour = "";

    @SerializedName("date")
    public String date = "";

    @SerializedName("max")
    public int max = 0;

    @SerializedName("min")
    public int min = 0;

    @SerializedName("avg")
    public int avg = 0;

    @SerializedName("records")
    public int[] records;

    @SerializedName("detail_data")
    public int[] hourData;

    public String hourDataString;

    @Override
    public int hashCode() {
        // Hashing uses only date, matching equals, so two records with the same date count as one
        // in hash sets and maps even if their readings differ.
        return date.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Null or any other type gives false, since instanceof fails for them.
        if (obj instanceof BandHeart) {
            BandHeart band = (BandHeart) obj;
            if (date.equals(band.date)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
