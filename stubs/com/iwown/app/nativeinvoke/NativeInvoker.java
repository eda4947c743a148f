// Stand-in for the band vendor's native sleep analysis (com.iwown.app.nativeinvoke, a JNI library
// for Arm that is not served). Not the vendor's algorithm: it reads the day's minute records that
// the app wrote, in time order (a JSON array of {"T": minute of the day, "E": {"a": movement readings, "c":
// charging, "s": shut down}}) and reports each run of minutes worn with readings as one session,
// deep when no reading in it moved. Returns 0 with sessions, 2 with none, 3 when the file can't be
// read.
package com.iwown.app.nativeinvoke;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class NativeInvoker {

    public int calculateSleepFileWithAF(String yesterdayFile, String todayFile, String date, int flag,
                                        double[] yesterdayRri, double[] todayRri, SA_SleepBufInfo out) {
        List<JsonObject> records = new ArrayList<>();
        try (Reader reader = new FileReader(todayFile)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                records.add(element.getAsJsonObject());
            }
        } catch (Exception e) {
            return 3;
        }
        records.sort((a, b) -> Integer.compare(minuteOf(a), minuteOf(b)));
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        List<SA_SleepBufInfo.SleepData> sessions = new ArrayList<>();
        SA_SleepBufInfo.SleepData current = null;
        int lastMinute = -2;
        for (JsonObject record : records) {
            int minute = minuteOf(record);
            JsonObject sleep = record.has("E") ? record.getAsJsonObject("E") : null;
            boolean asleep = minute >= 0 && sleep != null && sleep.has("a") && sleep.getAsJsonArray("a").size() > 0
                    && !(sleep.has("c") && sleep.get("c").getAsInt() == 1)
                    && !(sleep.has("s") && sleep.get("s").getAsInt() == 1);
            if (!asleep) {
                current = null;
                continue;
            }
            boolean moved = false;
            for (JsonElement reading : sleep.getAsJsonArray("a")) {
                moved |= reading.getAsInt() != 0;
            }
            if (current == null || minute != lastMinute + 1) {
                current = new SA_SleepBufInfo.SleepData();
                current.sleepMode = 1;
                set(current.startTime, year, month, day, minute);
                sessions.add(current);
            }
            if (moved) {
                current.sleepMode = 2;
            }
            set(current.stopTime, year, month, day, minute + 1);
            lastMinute = minute;
        }
        out.sleepdata = sessions.toArray(new SA_SleepBufInfo.SleepData[0]);
        return sessions.isEmpty() ? 2 : 0;
    }

    private static int minuteOf(JsonObject record) {
        return record.has("T") ? record.get("T").getAsInt() : -1;
    }

    private static void set(SA_SleepBufInfo.SleepTime time, int year, int month, int day, int minuteOfDay) {
        time.year = year;
        time.month = month;
        time.day = day;
        time.hour = minuteOfDay / 60;
        time.minute = minuteOfDay % 60;
    }
}
