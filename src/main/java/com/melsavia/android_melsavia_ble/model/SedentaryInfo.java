/*
 * Holds the sedentary reminder windows for JSON output. Each window is a Sedentary filled through
 * its setters and added to the list that getList returns; that is the field itself, so adding to
 * it changes this object, and toJson writes the fields under these names.
 */
package com.melsavia.android_melsavia_ble.model;

import java.util.ArrayList;
import java.util.List;

/** Reply 0x17: the sedentary reminder windows, CALLBACK_ITEM_COUNT of them. */
public class SedentaryInfo extends Result {
    public static final int CALLBACK_ITEM_COUNT = 2;

    private List<Sedentary> list = new ArrayList<>();

    public List<Sedentary> getList() { return list; }

    /**
     * An inner class, not a static nested one, so each Sedentary is made from an existing
     * SedentaryInfo, as info.new Sedentary().
     */
    public class Sedentary {
        private int repeat;
        private int start_hour;
        private int end_hour;
        private int duration;
        private int work_counts;

        public void setRepeat(int repeat) { this.repeat = repeat; }
        public void setStart_hour(int start_hour) { this.start_hour = start_hour; }
        public void setEnd_hour(int end_hour) { this.end_hour = end_hour; }
        public void setDuration(int duration) { this.duration = duration; }
        public void setWork_counts(int work_counts) { this.work_counts = work_counts; }
    }
}
