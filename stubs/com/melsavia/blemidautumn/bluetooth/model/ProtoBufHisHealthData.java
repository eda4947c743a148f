// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) model of one stored
// health record (data type 128, hisDataCase 4, hisDataType 3): one minute's sleep, activity, heart
// rate, HRV, blood pressure, stress, SpO2 and temperature, as the SDK hands it on in JSON.
package com.melsavia.blemidautumn.bluetooth.model;

import java.util.Arrays;

public class ProtoBufHisHealthData {
    private int hisDataCase;
    private int hisDataType;
    private int seq;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /** Seconds since 1970. */
    private long time;
    private Sleep sleep = new Sleep();
    private Pedo pedo = new Pedo();
    private HeartRate heartRate = new HeartRate();
    private Hrv hrv = new Hrv();
    private Bp bp = new Bp();
    private Mdt mdt = new Mdt();
    private Spo2 spo2 = new Spo2();
    private Temper temper = new Temper();

    public int getSeq() { return seq; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }
    public long getTime() { return time; }
    public Sleep getSleep() { return sleep; }
    public Pedo getPedo() { return pedo; }
    public HeartRate getHeartRate() { return heartRate; }
    public Hrv getHrv() { return hrv; }
    public Bp getBp() { return bp; }
    public Mdt getMdt() { return mdt; }
    public Spo2 getSpo2() { return spo2; }
    public Temper getTemper() { return temper; }

    public static class Sleep {
        /** The minute's sleep readings. */
        private int[] sleepData = new int[0];
        private boolean charge;
        private boolean shutdown;

        public boolean isCharge() { return charge; }
        public boolean isShutdown() { return shutdown; }

        /** The readings as a JSON array. */
        @Override
        public String toString() {
            return Arrays.toString(sleepData).replace(" ", "");
        }
    }

    public static class Pedo {
        private int type;
        private int state;
        /** Tenths of a kilocalorie. */
        private int calorie;
        private int step;
        /** Tenths of a metre. */
        private int distance;

        public int getType() { return type; }
        public int getState() { return state; }
        public int getCalorie() { return calorie; }
        public int getStep() { return step; }
        public int getDistance() { return distance; }
    }

    public static class HeartRate {
        private int min_bpm;
        private int max_bpm;
        private int avg_bpm;

        public int getMin_bpm() { return min_bpm; }
        public int getMax_bpm() { return max_bpm; }
        public int getAvg_bpm() { return avg_bpm; }
    }

    public static class Hrv {
        private float sdnn;
        private float rmssd;
        private float pnn50;
        private float mean;
        private float fatigue;

        public float getSdnn() { return sdnn; }
        public float getRmssd() { return rmssd; }
        public float getPnn50() { return pnn50; }
        public float getMean() { return mean; }
        public float getFatigue() { return fatigue; }
    }

    public static class Bp {
        private int sbp;
        private int dbp;
        private int time;

        public int getSbp() { return sbp; }
        public int getDbp() { return dbp; }
        public int getTime() { return time; }
    }

    public static class Mdt {
        private float mdt_SDNN;
        private float mdt_RMSSD;
        private float mdt_PNN50;
        private float mdt_MEAN;
        private int mdt_status;
        private float mdt_RELAX;
        private int mdt_RESULT;

        public float getMdt_SDNN() { return mdt_SDNN; }
        public float getMdt_RMSSD() { return mdt_RMSSD; }
        public float getMdt_PNN50() { return mdt_PNN50; }
        public float getMdt_MEAN() { return mdt_MEAN; }
        public int getMdt_status() { return mdt_status; }
        public float getMdt_RELAX() { return mdt_RELAX; }
        public int getMdt_RESULT() { return mdt_RESULT; }
    }

    public static class Spo2 {
        private int avgSpo2;
        private int maxSpo2;
        private int minSpo2;

        public int getAvgSpo2() { return avgSpo2; }
        public int getMaxSpo2() { return maxSpo2; }
        public int getMinSpo2() { return minSpo2; }
    }

    public static class Temper {
        private int type;
        /** Environment temperature in the high 16 bits, body temperature in the low. */
        private int evi_body;
        /** Estimated temperature in the high 16 bits, arm temperature in the low. */
        private int esti_arm;

        public int getType() { return type; }
        public int getEvi_body() { return evi_body; }
        public int getEsti_arm() { return esti_arm; }
    }
}
