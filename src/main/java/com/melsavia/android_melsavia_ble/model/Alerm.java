/*
 * Carries the fields of one alarm slot from reply 0x15. Each field is filled through its own
 * setter, and the class defines no getters.
 */
package com.melsavia.android_melsavia_ble.model;

/** Reply 0x15: one alarm slot. */
public class Alerm extends Result {
    private int id;
    private int flag;
    private int repeat;
    private int hour;
    private int min;

    public void setId(int id) { this.id = id; }
    public void setFlag(int flag) { this.flag = flag; }
    public void setRepeat(int repeat) { this.repeat = repeat; }
    public void setHour(int hour) { this.hour = hour; }
    public void setMin(int min) { this.min = min; }
}
