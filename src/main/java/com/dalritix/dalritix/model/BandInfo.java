/*
 * Snapshot of a band's model, firmware, daily activity, battery and user profile read from JSON,
 * plus untagged string fields for other data. The three set methods each copy one group of fields
 * from another BandInfo, so partial updates can be merged into one kept instance without touching
 * the other groups.
 */
package com.dalritix.dalritix.model;

import com.google.gson.annotations.SerializedName;

public class BandInfo {
    @SerializedName("model")
    public String model = "";

    @SerializedName("oadmode")
    public int oadMode = 0;

    @SerializedName("swversion")
    public String swVersion = "";

    @SerializedName("intSwversion")
    public int swVersionInt = 0;

    @SerializedName("bleAddr")
    public String macId = "";

    @SerializedName("sportSteps")
    public int steps = 0;

    @SerializedName("sportCalories")
    public int calories = 0;

    @SerializedName("sportDistances")
    public double distances = 0d;

    /**
     * The JSON key "keyCode" is read into battery.
     */
    @SerializedName("keyCode")
    public String battery;

    @SerializedName("age")
    public int age = 0;

    @SerializedName("gender")
    public int gender = 0;

    @SerializedName("height")
    public int height = 0;

    @SerializedName("weight")
    public int weight = 0;

    /**
     * Gson builds this class through its default constructor, so target stays 10000 when the key
     * is absent.
     */
    @SerializedName("target")
    public int target = 10000;

    public BandHeart heartData;

    public String heartData2;

    public String userInfo = "";

    public String v3SleepData = "";

    public String v3SportData = "";

    public String alarm = "";

    /**
     * Copies only steps, calories and distances; info must not be null.
     */
    public void setDailyData(BandInfo info) {
        this.steps = info.steps;
        this.calories = info.calories;
        this.distances = info.distances;
    }

    public void setBattery(BandInfo info) {
        this.battery = info.battery;
    }

    /**
     * Copies age, gender, height, weight and target, leaving model, firmware and battery as they
     * were.
     */
    public void setUserInfo(BandInfo info) {
        this.age = info.age;
        this.gender = info.gender;
        this.height = info.height;
        this.weight = info.weight;
        this.target = info.target;
    }
}
