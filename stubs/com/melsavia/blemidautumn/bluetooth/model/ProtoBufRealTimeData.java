// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) model of the watch's
// real-time report (data type 112): battery, the day's activity, sensor state or a key, as the SDK
// hands it on in JSON.
package com.melsavia.blemidautumn.bluetooth.model;

public class ProtoBufRealTimeData {
    private boolean battery;
    private int level;
    private boolean hearth;
    private int steps;
    private float calorie;
    private float distance;
    private boolean sensorData;
    private boolean key;
    private int keyMode;

    public boolean isBattery() {
        return battery;
    }

    public int getLevel() {
        return level;
    }

    public boolean isHearth() {
        return hearth;
    }

    public int getSteps() {
        return steps;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public boolean isSensorData() {
        return sensorData;
    }

    public boolean isKey() {
        return key;
    }

    public int getKeyMode() {
        return keyMode;
    }
}
