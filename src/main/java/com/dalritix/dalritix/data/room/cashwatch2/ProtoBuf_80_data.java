/*
 * Holds one record as plain public fields, with no Room annotations, so it is not a table in this
 * database. Getters cover the sequence, hour and minute, sleep, charge and shutdown flags,
 * activity, heart rate, HRV and fatigue. The date parts, blood pressure, mdt_, SpO2 and
 * temperature fields are read directly.
 */
package com.dalritix.dalritix.data.room.cashwatch2;

/**
 * One minute of the watch's stored health history, as DataConverter takes it from the SDK's
 * record: sleep readings (a JSON array), activity, heart rate, HRV, blood pressure, stress, SpO2
 * and temperature.
 */
public class ProtoBuf_80_data {
    public String data_from;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int seq;
    /**
     * The whole time is a long, while each date and time part is a separate int.
     */
    public long time;

    public String sleepData;
    public boolean charge;
    public boolean shutdown;

    public int type;
    public int state;
    public float calorie;
    public int step;
    public float distance;

    public int min_bpm;
    public int max_bpm;
    public int avg_bpm;

    public float SDNN;
    public float RMSSD;
    public float PNN50;
    public float MEAN;
    public float fatigue;

    public int sbp;
    public int dbp;
    public int bpTime;

    /**
     * The mdt_ group repeats the four HRV measures above under its own prefix and adds a status, a
     * relax value and a result.
     */
    public float mdt_SDNN;
    public float mdt_RMSSD;
    public float mdt_PNN50;
    public float mdt_MEAN;
    public int mdt_status;
    public float mdt_RELAX;
    public int mdt_RESULT;

    public int avgSpo2;
    public int maxSpo2;
    public int minSpo2;

    public int temperType;
    public int temperEnv;
    public int temperBody;
    public int temperDef;
    public int temperArm;

    /**
     * Plain accessors that return the matching fields as they are, with no conversion or checks.
     */
    public int getSeq() { return seq; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public String getSleepData() { return sleepData; }
    public boolean isCharge() { return charge; }
    public boolean isShutdown() { return shutdown; }
    public int getType() { return type; }
    public int getState() { return state; }
    public float getCalorie() { return calorie; }
    public int getStep() { return step; }
    public float getDistance() { return distance; }
    public int getMin_bpm() { return min_bpm; }
    public int getMax_bpm() { return max_bpm; }
    public int getAvg_bpm() { return avg_bpm; }
    public float getSDNN() { return SDNN; }
    public float getRMSSD() { return RMSSD; }
    public float getPNN50() { return PNN50; }
    public float getMEAN() { return MEAN; }
    public float getFatigue() { return fatigue; }
}
