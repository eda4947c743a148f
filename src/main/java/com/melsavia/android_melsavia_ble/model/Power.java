package com.melsavia.android_melsavia_ble.model;

/** Reply 0x01: battery level in percent, under the key that BandInfo.battery reads. */
public class Power extends Result {
    private int keyCode;

    public Power(int battery) { this.keyCode = battery; }
}
