// Stand-in for the band vendor's native sleep analysis result (com.iwown.app.nativeinvoke, a JNI
// library that is not served): the analysis state and the sleep sessions found.
package com.iwown.app.nativeinvoke;

public class SA_SleepBufInfo {
    public int datastatus;
    public SleepData[] sleepdata;

    public static class SleepData {
        public SleepTime startTime = new SleepTime();
        public SleepTime stopTime = new SleepTime();
        /** 1 deep sleep (no movement in the session), 2 light sleep. */
        public int sleepMode;
    }

    public static class SleepTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
    }
}
