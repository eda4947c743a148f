/*
 * Holds two process-wide static boolean flags, debug mode and Google version; each is false until
 * its setter is called and is read back through its getter.
 */
package com.dalritix.util;

public class AndroidUtils {
    private static boolean DEBUG = false;
    private static boolean GOOGLE_VERSION = false;

    public static void setDebugMode(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void setGoogleVersion(boolean isGoogleVersion) {
        GOOGLE_VERSION = isGoogleVersion;
    }

    public static boolean isGoogleVersion() {
        return GOOGLE_VERSION;
    }
}
