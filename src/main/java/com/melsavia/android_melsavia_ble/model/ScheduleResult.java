package com.melsavia.android_melsavia_ble.model;

/** Reply 0x1d (result, the schedule count) or 0x1e (the time, step and sleep parameters). */
public class ScheduleResult extends Result {
    private int result;
    private int time;
    private int step;
    private int sleep;

    public ScheduleResult() {
    }

    public ScheduleResult(int time, int step, int sleep) {
        this.time = time;
        this.step = step;
        this.sleep = sleep;
    }

    public void setResult(int result) { this.result = result; }
}
