// Stand-in for the Momento ad SDK (ad service, not shipped here): its log, written to logcat under the tag "Momento".
package com.veldatra.services.log;

import android.util.Log;

public final class ADLog {
    private static final String TAG = "Momento";

    private ADLog() {}

    public static void d(String message) { Log.d(TAG, String.valueOf(message)); }

    public static void i(String message) { Log.i(TAG, String.valueOf(message)); }

    public static void e(String message) { Log.e(TAG, String.valueOf(message)); }

    /** An error the publisher has to fix (wrong setup), as opposed to a failed ad. */
    public static void E(String message) { Log.e(TAG, "[Momento] " + message); }

    public static void entered() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }
}
