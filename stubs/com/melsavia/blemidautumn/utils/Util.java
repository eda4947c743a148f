// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) utilities: the device's
// offset from UTC in hours.
package com.melsavia.blemidautumn.utils;

import java.util.TimeZone;

public class Util {
    public static float getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }
}
