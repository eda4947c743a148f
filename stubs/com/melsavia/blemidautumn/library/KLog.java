// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) logger: writes to logcat.
package com.melsavia.blemidautumn.library;

import android.util.Log;

public class KLog {
    private static final String TAG = "blelib";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
