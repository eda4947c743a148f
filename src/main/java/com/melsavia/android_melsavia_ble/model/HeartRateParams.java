/*
 * Carries the fields of reply 0x50, each set through its own setter. The class has no getters or
 * parsing, so whoever decodes the reply fills them in.
 */
package com.melsavia.android_melsavia_ble.model;

/** Reply 0x50: the heart-rate sensor's presence, strength, interval, state and version. */
public class HeartRateParams extends Result {
    private int heartrateExist;
    private int strong;
    private int time;
    private int statue;
    private int version;

    public void setHeartrateExist(int heartrateExist) { this.heartrateExist = heartrateExist; }
    public void setStrong(int strong) { this.strong = strong; }
    public void setTime(int time) { this.time = time; }
    public void setStatue(int statue) { this.statue = statue; }
    public void setVersion(int version) { this.version = version; }
}
