package com.dalritix.dalritix.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/** A schedule stored for the band: its time as yyyyMMddHHmm and its memo. */
public class BandSchedule {
    public String date;
    public String memo;

    public DateTime getDate() {
        return DateTimeFormat.forPattern("yyyyMMddHHmm").parseDateTime(date);
    }
}
