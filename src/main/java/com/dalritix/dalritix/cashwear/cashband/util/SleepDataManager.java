/*
 * Turns a list of band sleep segments into a graph summary. The segments are resampled into
 * 10-minute slots from the first start to the last end, each slot taking the type of the segment
 * that starts there or else the previous slot's type. Consecutive equal slots are then merged into
 * [type, minutes] pairs, with deep and light totals. Times are minutes of the day, and a session
 * starting at or after 18:00 may wrap past midnight. The constructor does all the work, so
 * getGraphData returns null for null or empty input, and the static convertDrawData methods expand
 * pairs back into one value per slot.
 */
package com.dalritix.dalritix.cashwear.cashband.util;

import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.model.BandSleepGraph;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SleepDataManager {
    /**
     * Any type other than DEEP_SLEEP or LIGHT_SLEEP, GET_UP included, is rewritten to LIGHT_SLEEP
     * during resampling.
     */
    public static final int GET_UP = 2;
    public static final int DEEP_SLEEP = 3;
    public static final int LIGHT_SLEEP = 4;

    private BandSleepGraph mResultSleep;

    /**
     * Minutes in a day and the minute of 18:00, in the same minute-of-day units as the segment
     * times.
     */
    private final int MIDNIGHT = 1440;
    private final int HOUR_18 = 1080;

    public SleepDataManager(ArrayList<BandSleep> sleepData) {
        if (sleepData != null && sleepData.size() != 0)
            setSleepData(sleepData);
    }

    public BandSleepGraph getGraphData() {
        return mResultSleep;
    }

    private void setSleepData(ArrayList<BandSleep> sleepData) {
        ArrayList<BandSleep> resultSleepData = new ArrayList<>();

        int startTime = sleepData.get(0).startTime;
        int endTime = sleepData.get(sleepData.size() - 1).endTime;

        int tenMinuteSteps = 0;
        // A start at or after 18:00 with an end at or before 18:00 is taken to cross midnight:
        // start 1380, end 420 gives (1440 - 1380 + 420) / 10 = 48 steps.
        if (startTime >= HOUR_18) {
            if (HOUR_18 < endTime) {
                tenMinuteSteps = (endTime - startTime) / 10;
            } else {
                tenMinuteSteps = (MIDNIGHT - startTime + endTime) / 10;
            }
        } else {
            tenMinuteSteps = (endTime - startTime) / 10;
        }

        int currentTime = startTime;
        int prevSleepType = LIGHT_SLEEP;
        // One slot more than the step count, so both endpoints get a slot; 48 steps yield 49
        // slots.
        for (int i = 0; i < tenMinuteSteps + 1; i++) {
            BandSleep data = new BandSleep();
            data.timeCode = currentTime;

            boolean isSet = false;
            for (BandSleep band : sleepData) {
                if (band.startTime == band.endTime) {
                    continue;
                }

                if (band.sleepType != DEEP_SLEEP && band.sleepType != LIGHT_SLEEP) // 3, 4 가 아닌 경우 4로
                {
                    // This rewrites the caller's BandSleep objects in place.
                    band.sleepType = LIGHT_SLEEP;
                }

                // Only an exact match sets a slot, so a segment starting off the 10-minute grid
                // from startTime never contributes its type.
                if (currentTime == band.startTime) {
                    data.sleepType = band.sleepType;
                    resultSleepData.add(data);
                    isSet = true;
                    prevSleepType = band.sleepType;
                    break;
                }
            }

            if (!isSet) {
                // Slots with no starting segment continue the last type, beginning with light
                // sleep.
                data.sleepType = prevSleepType;
                resultSleepData.add(data);
            }

            currentTime += 10;

            // Wraps the clock only when a slot lands exactly on 1440.
            if (currentTime == 1440) {
                currentTime = 0;
            }
        }

        if (resultSleepData.size() == 0)
            return;

        int sleepTimeHigh = 0;
        int sleepTimeLow = 0;
        // Counts gaps between slots: 49 slots give 480 minutes.
        int sleepTimeAll = (resultSleepData.size() - 1) * 10;

        JSONArray recordData = new JSONArray();
        int type = 0;
        int duration = 0;
        // The last slot marks the end time and is excluded. Runs are emitted on each type change
        // and once more at the second-to-last slot: for L,L,D,D,D,L the result is [[4,20],[3,30]].
        // A single slot leaves the record empty.
        for (int i = 0; i < resultSleepData.size() - 1; i++) {
            BandSleep data = resultSleepData.get(i);

            int t = data.sleepType;

            if (i == 0) {
                type = t;
            }

            if (t != type) {
                JSONArray recordArr = new JSONArray();
                recordArr.put(type);
                recordArr.put(duration);
                recordData.put(recordArr);

                type = t;
                duration = 0;
            }

            duration += 10;
            if (t == DEEP_SLEEP) {
                sleepTimeHigh += 10;
            } else if (t == LIGHT_SLEEP) {
                sleepTimeLow += 10;
            }

            if (i == resultSleepData.size() - 2) {
                JSONArray recordArr = new JSONArray();
                recordArr.put(type);
                recordArr.put(duration);
                recordData.put(recordArr);
            }
        }

        mResultSleep = new BandSleepGraph();
        mResultSleep.record = recordData;
        mResultSleep.sleepTimeStart = startTime;
        mResultSleep.sleepTimeEnd = endTime;
        mResultSleep.sleepTimeAll = sleepTimeAll;
        mResultSleep.sleepTimeHigh = sleepTimeHigh;
        mResultSleep.sleepTimeLow = sleepTimeLow;
        mResultSleep.date = sleepData.get(0).saveTime;
    }

    public static ArrayList<Integer> convertDrawData(JSONArray recordData) {
        if (recordData == null)
            return null;

        ArrayList<Integer> result = new ArrayList<>();
        try {
            for (int i = 0; i < recordData.length(); i++) {
                JSONArray array = recordData.getJSONArray(i);
                // Each pair becomes minutes / 10 copies of its type, truncating, so [3,25] adds
                // two 3s; a malformed entry stops the loop and the slots collected so far are
                // returned.
                int drawLine = array.getInt(1) / 10;
                for (int j = 0; j < drawLine; j++) {
                    result.add(array.getInt(0));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same expansion for pairs held as strings, but a non-numeric value throws
     * NumberFormatException to the caller.
     */
    public static ArrayList<Integer> convertDrawData(List<List<String>> recordData) {
        if (recordData == null)
            return null;

        ArrayList<Integer> result = new ArrayList<>();
        for (List<String> array : recordData) {
            int drawLine = Integer.parseInt(array.get(1)) / 10;
            for (int j = 0; j < drawLine; j++) {
                result.add(Integer.parseInt(array.get(0)));
            }
        }

        return result;
    }
}
