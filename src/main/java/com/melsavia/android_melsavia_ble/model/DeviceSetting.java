package com.melsavia.android_melsavia_ble.model;

/**
 * Reply 0x19: the display settings as setWristBandGestureAndLight writes them, switches 0 to 4,
 * the raise-to-light hours, then switches 5 and 6 on newer bands.
 */
public class DeviceSetting extends Result {
    private int[] switches;
    private int startHour;
    private int endHour;

    public DeviceSetting(int s0, int s1, int s2, int s3, int s4, int startHour, int endHour) {
        this.switches = new int[]{s0, s1, s2, s3, s4};
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public DeviceSetting(int s0, int s1, int s2, int s3, int s4, int startHour, int endHour, int s5, int s6) {
        this.switches = new int[]{s0, s1, s2, s3, s4, s5, s6};
        this.startHour = startHour;
        this.endHour = endHour;
    }
}
