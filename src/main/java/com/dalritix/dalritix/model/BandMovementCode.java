/*
 * Pairs a day-of-week label with its numeric code, both set through the constructor.
 */
package com.dalritix.dalritix.model;

public class BandMovementCode {
    public String dayOfWeek;

    public int dayOfWeekCode;

    public BandMovementCode(String dayOfWeek, int dayOfWeekCode) {
        this.dayOfWeek = dayOfWeek;
        this.dayOfWeekCode = dayOfWeekCode;
    }
}
