// Stand-in for the AdPopcorn SSP SDK (ad service, not served here): its one-time initialization
// and the user properties that later requests would carry.
package com.igaworks.ssp;

import android.content.Context;

public final class AdPopcornSSP {
    private static boolean initialized = false;
    private static AdPopcornSSPUserProperties userProperties;

    private AdPopcornSSP() {}

    public static boolean isInitialized(Context context) { return initialized; }

    public static void init(Context context) { initialized = true; }

    /** Releases the SDK; a later use initializes it again. */
    public static void destroy() {
        initialized = false;
        userProperties = null;
    }

    public static void setUserProperties(AdPopcornSSPUserProperties properties) { userProperties = properties; }
}
