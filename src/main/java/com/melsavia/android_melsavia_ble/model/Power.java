package com.melsavia.android_melsavia_ble.model;

/** Reply 0x01: battery level in percent. */
public class Power extends Result {
    private int battery;

    public Power(int battery) { this.battery = battery; }

    public int getBattery() { return battery; }
}
