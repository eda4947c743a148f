/*
 * Carries reply 0x06: whether quiet mode is on, plus its start and end hour and minute, each
 * filled by a setter. None of the values are range-checked here.
 */
package com.melsavia.android_melsavia_ble.model;

/** Reply 0x06: do-not-disturb on or off and its window. */
public class QuietModeInfo extends Result {
    private int opened;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;

    public void setOpened(int opened) { this.opened = opened; }
    public void setStartHour(int startHour) { this.startHour = startHour; }
    public void setStartMin(int startMin) { this.startMin = startMin; }
    public void setEndHour(int endHour) { this.endHour = endHour; }
    public void setEndMin(int endMin) { this.endMin = endMin; }
}
