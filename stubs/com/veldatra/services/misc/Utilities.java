// Stand-in for the Momento ad SDK (ad service, not shipped here): main-thread helpers.
package com.veldatra.services.misc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Utilities {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utilities() {}

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) { MAIN.postDelayed(runnable, delayMillis); }

    /** The application context, which a WebView can be built on when an activity's resources can't. */
    public static Context getFixedContext(Context context) { return context.getApplicationContext(); }
}
